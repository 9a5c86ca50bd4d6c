package legato.com.sasa.membership.Fragment.More;

/**
 * Media type - video or image
 * */
public enum MediaType {
    VIDEO,
    IMAGE
}
