package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil loads by this name; the data-binding
 * processor writes it in an Android build. It hands over to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new bwin.de.slots.DataBinderMapperImpl());
    }
}
