package legato.com.sasa.membership.Model.schema;

/**
 * Columns of config_table, in the order saveConfigurations writes them. The value is kept in
 * "content", the column getConfig reads.
 */
public class ConfigurationColumns {
    public static final String[] columns = new String[]{"configuration_id", "name", "key", "content", "status"};
}
