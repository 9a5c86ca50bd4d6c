package legato.com.sasa.membership.Model.schema;

/**
 * Columns of product_sku, in the order saveProductSkus writes them.
 */
public class ProductTemplateSkuColumns {
    public static final String[] columns = new String[]{"product_template_sku_id", "product_template_id", "sku", "status"};
}
