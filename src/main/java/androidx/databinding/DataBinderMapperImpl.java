package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges this app's layout bindings, from
 * com.samsung.android.fast.DataBinderMapperImpl, found by name on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.samsung.android.fast");
    }
}
