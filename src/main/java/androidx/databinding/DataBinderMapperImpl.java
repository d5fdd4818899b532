package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil looks up: the app's layouts and its libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vellarex.app.DataBinderMapperImpl());
    }
}
