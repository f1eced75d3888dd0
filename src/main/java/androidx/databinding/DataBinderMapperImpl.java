package androidx.databinding;

/**
 * The data-binding compiler's merged mapper that DataBindingUtil loads: it holds the app module's mapper (and, through
 * it, the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elmetec.android.xealnfc.DataBinderMapperImpl());
    }
}
