package legato.com.sasa.membership.Model.schema;

/**
 * Columns of image_table, in the order saveImages writes them.
 */
public class ModuleImageColumns {
    public static final String[] columns = new String[]{"module_image_id", "module_id", "record_id", "name", "image_link", "seq", "status"};
}
