/*
 * Holds the two integer view tag keys that PoolingUtils copies, set once in a static initializer.
 */
package app.view;

public abstract class PoolingContainerTags {
    public static final int is_pooling_container_tag;
    public static final int pooling_container_listener_holder_tag;

    static {
        is_pooling_container_tag = 2131362165;
        pooling_container_listener_holder_tag = 2131362377;
    }
}
