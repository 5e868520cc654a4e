package androidx.databinding;

/**
 * The application's data-binding mapper, which {@link DataBindingUtil} loads by this name: it merges
 * the mappers of the modules that hold binding layouts (the app's own, and the bank SDK's base and
 * user modules, which bring their library mappers through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalveren.app.DataBinderMapperImpl());
    addMapper(new com.dalveren.bke.biz.base.DataBinderMapperImpl());
    addMapper(new com.dalveren.bke.biz.user.DataBinderMapperImpl());
  }
}
