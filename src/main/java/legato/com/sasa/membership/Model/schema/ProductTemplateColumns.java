package legato.com.sasa.membership.Model.schema;

/**
 * Columns of product_template, in the order saveProductTemplates writes them.
 */
public class ProductTemplateColumns {
    public static final String[] columns = new String[]{"product_template_id", "title", "title_zh", "title_cn", "product_brand_id", "long_desc", "long_desc_zh", "long_desc_cn", "suggested_price", "advertising_price", "status"};
}
