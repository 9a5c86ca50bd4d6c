package legato.com.sasa.membership.Model.schema;

/**
 * Columns of product_category_template, in the order saveProductTemplateCategories writes them.
 */
public class ProductTemplateCategoryColumns {
    public static final String[] columns = new String[]{"product_template_to_category_id", "product_template_id", "product_category_id", "status"};
}
