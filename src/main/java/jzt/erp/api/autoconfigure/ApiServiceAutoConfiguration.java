/*
 * Builds a static catalog of ApiResource entries, one per reactive request mapping, but only when
 * the scanner switch is on. Each entry holds the URL, HTTP method, Api group, ApiOperation text,
 * request parameters and response fields. setApplicationContext drives it: initListCache creates
 * the shared static lists, then initResourceList walks the handler methods known to
 * RequestMappingHandlerMapping. It filters them by the configured package substrings and the
 * excluded URLs, then hands parameter and return-type inspection to the init*Param helpers. The
 * lists are static, so every instance shares them, and callers read the result through
 * getApiResourceList.
 */
package jzt.erp.api.autoconfigure;

import java.beans.Transient;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jzt.erp.api.annotations.Api;
import jzt.erp.api.annotations.ApiOperation;
import jzt.erp.api.annotations.ApiParam;
import jzt.erp.api.domain.ApiRequestParam;
import jzt.erp.api.domain.ApiResource;
import jzt.erp.api.domain.ApiResponseParam;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.reactive.result.condition.PatternsRequestCondition;
import org.springframework.web.reactive.result.method.RequestMappingInfo;
import org.springframework.web.reactive.result.method.annotation.RequestMappingHandlerMapping;

/**
 * Active only in a web application; ApiProperties supplies the scanner switch and the package list
 * used below.
 */
@ConditionalOnWebApplication
@EnableConfigurationProperties(ApiProperties.class)
@Configuration
public class ApiServiceAutoConfiguration implements ApplicationContextAware {

    /**
     * Spring fills this field before calling setApplicationContext, which reads the switch from
     * it.
     */
    @Autowired
    private ApiProperties apiProperties;

    /**
     * Stays null until initListCache runs, so it is null whenever the scanner switch is off.
     */
    private static List<ApiResource> API_RESOURCE_LIST;
    /**
     * Holds URLs that are never catalogued; only the scanner's own listing endpoint is added.
     */
    private static List BASE_URL_RESOURCES_LIST;
    /**
     * Stays null when no package path is configured, and then no package filtering happens.
     */
    private static List<String> SCANNER_PATH_LIST;
    /**
     * Types whose module has this name count as plain JDK values; Class.getModule also reports
     * java.base for primitives and arrays, so int, String, List and String[] all count.
     */
    private static String BASE_TYPE = "java.base";

    /**
     * Returns null if the switch is off or initialization has not run yet.
     */
    public static List<ApiResource> getApiResourceList(){
        return API_RESOURCE_LIST;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Returning here leaves all static lists null.
        if(!apiProperties.getScannerSwitch()){
            return ;
        }
        // The cache must exist first, because initResourceList adds to API_RESOURCE_LIST and reads
        // BASE_URL_RESOURCES_LIST.
        initListCache();
        initResourceList(applicationContext);
    }

    public void initListCache(){
        // The lock and null check create the lists only once; a later instance reuses them, and
        // its initResourceList call appends to the same catalog.
        synchronized (Object.class){
            if(null == API_RESOURCE_LIST){
                API_RESOURCE_LIST = new ArrayList<>(128);
                BASE_URL_RESOURCES_LIST = new ArrayList();
                BASE_URL_RESOURCES_LIST.add("/api/scanner/getAllRulResources");
                if(!StringUtils.isEmpty(apiProperties.getScannerPackagePath())) {
                    // Splits on commas without trimming, e.g. "com.a.web, com.b.api" gives
                    // "com.a.web" and " com.b.api" with its leading space.
                    SCANNER_PATH_LIST = new ArrayList(Arrays.asList(apiProperties.getScannerPackagePath().split(",")));
                }
            }
        }
    }

    /**
    * @Description: 初始化 ApiResourceList
    */
    public void initResourceList(ApplicationContext applicationContext){
        RequestMappingHandlerMapping mapping = applicationContext.getBean(RequestMappingHandlerMapping.class);
        Map<RequestMappingInfo, HandlerMethod> mappingToMethodMap = mapping.getHandlerMethods();
        // Each mapping has its own try block; if any step throws, that mapping is printed and
        // skipped and the rest continue. One case is an empty methods condition, where
        // findFirst().get() throws NoSuchElementException.
        mappingToMethodMap.entrySet().stream().forEach(m ->{
            try {
                RequestMappingInfo info = m.getKey();
                HandlerMethod handlerMethod = m.getValue();
                if (!CollectionUtils.isEmpty(SCANNER_PATH_LIST)) {
                    String beanPath = handlerMethod.getBeanType().getPackage().getName();
                    // This is a substring match, not a prefix match: "web" accepts a controller in
                    // "com.shop.web.admin".
                    if (!SCANNER_PATH_LIST.stream().anyMatch(path -> beanPath.contains(path))) {
                        return;
                    }
                }
                PatternsRequestCondition patternsCondition = info.getPatternsCondition();
                // Only the first pattern is used, so a mapping with several paths is recorded
                // under one URL.
                String url = patternsCondition.getPatterns().stream().findFirst().get().getPatternString();
                if (BASE_URL_RESOURCES_LIST.contains(url)) {
                    return;
                }
                // Only the first allowed HTTP method is recorded.
                String httpMethod = info.getMethodsCondition().getMethods().stream().findFirst().get().toString();
                ApiResource apiResource = new ApiResource().setHttpUrl(url).setHttpMethod(httpMethod);

                //获取接口信息
                Method method = handlerMethod.getMethod();
                // The group comes from the controller class and the text from the method; fields
                // whose annotation is absent stay unset.
                Api api = handlerMethod.getBeanType().getAnnotation(Api.class);
                ApiOperation apiOperation = method.getAnnotation(ApiOperation.class);
                if (null != api) {
                    String group = api.group();
                    apiResource.setGroup(group);
                }
                if (null != apiOperation) {
                    String value = apiOperation.value();
                    String notes = apiOperation.notes();
                    String version = apiOperation.version();
                    apiResource.setDescribe(value).setNotes(notes).setVersion(version);
                }

                //获取请求参数列表
                List<ApiRequestParam> apiRequestParamList = new ArrayList<>();
                // Parameter names come from reflection, which gives arg0, arg1 and so on unless
                // the class files keep parameter names.
                for (Parameter parameter : method.getParameters()) {
                    Class classType = parameter.getType();
                    //获取基础参数
                    if (BASE_TYPE.equals(classType.getModule().getName())) {
                        // Adds one entry for the parameter itself, typed by its short class name.
                        initBaseRequestParam(parameter, apiRequestParamList);
                    }
                    //获取展开的DTO属性
                    RequestBody requestBody = parameter.getAnnotation(RequestBody.class);
                    // This branch takes both non-JDK types and @RequestBody parameters, so a
                    // @RequestBody String gets its own entry from above plus entries for String's
                    // declared fields.
                    if (null != requestBody || !BASE_TYPE.equals(classType.getModule().getName())) {
                        initExpandRequestParam(parameter, apiRequestParamList);
                    }
                }

                //获取返回结果列表
                RestController restController = handlerMethod.getBeanType().getAnnotation(RestController.class);
                ResponseBody responseBody = method.getAnnotation(ResponseBody.class);
                Class returnClass = method.getReturnType();
                //如果是基础类型的返回值
                if (BASE_TYPE.equals(returnClass.getModule().getName()) && null == responseBody && null == restController) {
                    // Strips the package to get a short name, e.g. "java.lang.String" becomes
                    // "String".
                    String returnType = returnClass.getName().replace(returnClass.getPackageName() + ".", "");
                    apiResource.setResponseType(returnType);
                }
                //返回参数处理
                if (null != responseBody || null != restController) {
                    apiResource.setResponseType("JSON");
                    initResponseParam(method, apiResource);
                }
                apiResource.setApiRequestParamList(apiRequestParamList);
                // The resource is added only after every earlier step succeeds; an exception above
                // drops it.
                API_RESOURCE_LIST.add(apiResource);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
    * @Description: 获取基础请求参数列表
    */
    public void initBaseRequestParam(Parameter parameter, List<ApiRequestParam> apiRequestParamList){
        Class classType = parameter.getType();
        String type = classType.getName().replace(classType.getPackageName()+".","");
        String parameterName = parameter.getName();
        ApiRequestParam apiRequestParam = new ApiRequestParam().setType(type).setParamName(parameterName);
        ApiParam apiParam = parameter.getAnnotation(ApiParam.class);
        if (null != apiParam) {
            String describe = apiParam.value();
            boolean required = apiParam.required();
            String name = apiParam.name();
            String notes = apiParam.notes();
            // A non-empty @ApiParam name replaces the reflected name, e.g. arg0 becomes "userId".
            if (!StringUtils.isEmpty(name)) {//如果name不为空就用name
                parameterName = name;
            }
            apiRequestParam.setDescribe(describe).setNotes(notes).setRequired(required).setParamName(parameterName);
        }
        apiRequestParamList.add(apiRequestParam);
    }

    /**
    * @Description: 初始化扩展对象参数列表
    */
    public void initExpandRequestParam(Parameter parameter, List<ApiRequestParam> apiRequestParamList){
        // Uses declared fields only: superclass fields are not included, and nested objects are
        // listed by type name without being expanded.
        Field[] fields = parameter.getType().getDeclaredFields();
        Arrays.stream(fields).forEach(field ->{
            Transient transientAnnotation = field.getAnnotation(Transient.class);
            // Skips fields annotated @Transient or whose toString text contains "transient", which
            // includes the transient modifier.
            if(null == transientAnnotation && !field.toString().contains("transient")) {
                String type = field.getType().getName().replace(field.getType().getPackageName() + ".", "");
                String parameterName = field.getName();
                ApiRequestParam apiRequestParam = new ApiRequestParam().setType(type).setParamName(parameterName);
                ApiParam apiParam = field.getAnnotation(ApiParam.class);
                if(null != apiParam){
                    String describe = apiParam.value();
                    boolean required = apiParam.required();
                    String name = apiParam.name();
                    String notes = apiParam.notes();
                    if (!StringUtils.isEmpty(name)) {//如果name不为空就用name
                        parameterName = name;
                    }
                    apiRequestParam.setDescribe(describe)
                            .setNotes(notes).setRequired(required)
                            .setParamName(parameterName);
                }
                apiRequestParamList.add(apiRequestParam);
            }
        });
    }

    /**
    * @Description: 初始化返回值参数列表
    */
    public void initResponseParam(Method method, ApiResource apiResource){
        List<ApiResponseParam> apiResponseParamList = new ArrayList<>();
        Class returnType = method.getReturnType();
        //返回值类型为List
        if(method.getReturnType() == List.class){
            Type genericReturnType = method.getGenericReturnType();
            if (genericReturnType instanceof ParameterizedType) {
                Type type = ((ParameterizedType) genericReturnType).getActualTypeArguments()[0];
                if (type instanceof Class) {
                    initResponseParamFields((Class) type,apiResponseParamList);
                }
            }
        }
        //返回值为对象
        if(!BASE_TYPE.equals(returnType.getModule().getName())) initResponseParamFields(returnType,apiResponseParamList);
        // A JDK return type other than List gives one unnamed entry, e.g. Map gives "Map" and void
        // gives "void".
        if(BASE_TYPE.equals(returnType.getModule().getName()) && method.getReturnType() != List.class) {
            apiResponseParamList.add(new ApiResponseParam().setType(returnType.getName().replace(returnType.getPackageName() + ".", "")));
        }
        apiResource.setApiResponseParam(apiResponseParamList);
    }

    /**
    * @Description: 初始返回值对象的属性
    */
    public void initResponseParamFields(Class returnType, List<ApiResponseParam> apiResponseParamList) {
        Field[] fields = returnType.getDeclaredFields();

        Arrays.stream(fields).forEach(field -> {
            Transient transientAnnotation = field.getAnnotation(Transient.class);
            if (null == transientAnnotation && !field.toString().contains("transient")) {
                String type = field.getType().getName().replace(field.getType().getPackageName() + ".", "");
                String parameterName = field.getName();
                ApiResponseParam apiResponseParam = new ApiResponseParam().setType(type).setParamName(parameterName);
                // Unlike request expansion, a response field is listed only when it carries
                // @ApiParam, and its required flag is not read.
                ApiParam apiParam = field.getAnnotation(ApiParam.class);
                if (null != apiParam) {
                    String describe = apiParam.value();
                    String name = apiParam.name();
                    String notes = apiParam.notes();
                    if (!StringUtils.isEmpty(name)) {//如果name不为空就用name
                        parameterName = name;
                    }
                    apiResponseParam.setDescribe(describe).setNotes(notes).setParamName(parameterName);
                    apiResponseParamList.add(apiResponseParam);
                }
            }
        });
    }
}
