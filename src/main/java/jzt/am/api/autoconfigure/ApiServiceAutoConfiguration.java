/*
 * Builds static catalogues, once at startup, of a Spring web application's HTTP endpoints and
 * message-subscriber beans. When Spring hands over the ApplicationContext, setApplicationContext
 * checks property switches and an AMS callback, creates the shared lists through initListCache,
 * and only then walks the servlet or reactive RequestMappingHandlerMapping. Each handler method
 * becomes an ApiResource whose request and response parameters come from @Schema annotations,
 * expanded recursively by initExpandRequestParam together with loadParamByList, getWotuParam and
 * getParamBySchema. The results live in static fields read back through the two static getters,
 * which return null until initListCache has run.
 */
package jzt.am.api.autoconfigure;

import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import java.beans.Transient;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import jzt.am.api.annotations.Api;
import jzt.am.api.annotations.ApiOperation;
import jzt.am.api.annotations.MapParameters;
import jzt.am.api.annotations.SubscribeParam;
import jzt.am.api.annotations.ModifyRule;
import jzt.am.api.annotations.SubscribeRuleParam;
import jzt.am.api.constant.AmsConstant;
import jzt.am.api.controller.ApiMvcScannerController;
import jzt.am.api.controller.ApiReactiveScannerController;
import jzt.am.api.domain.ApiCategory;
import jzt.am.api.domain.ApiRequestParam;
import jzt.am.api.domain.ApiResource;
import jzt.am.api.domain.ApiSubscribeResource;
import jzt.am.api.domain.ErrorResource;
import jzt.am.api.utils.AmsOkHttpClientUtils;
import jzt.am.api.utils.ExampleUtils;
import jzt.am.api.utils.SubscribeParamOpUrlEnum;
import jzt.am.api.utils.TopicUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@ConditionalOnWebApplication
@EnableConfigurationProperties(ApiProperties.class)
@Configuration
@Import({TopicUtils.class, ApiMvcScannerController.class, ApiReactiveScannerController.class})
public class ApiServiceAutoConfiguration implements ApplicationContextAware, EnvironmentAware {
    private static final Logger log = LoggerFactory.getLogger(ApiServiceAutoConfiguration.class);

    // Supplies the scan switches, hosts, env and comma-separated package filters. It is read in
    // setApplicationContext and initListCache, and by initExpandRequestParam when it builds
    // rule-parameter URLs.
    @Autowired
    private ApiProperties apiProperties;
    private Environment environment;

    // Environment overrides for the two hosts. The empty default after the colon lets the bean
    // start when the variable is absent, and an empty value means the ApiProperties host is used
    // instead.
    @Value("${AMS_APIHOST:}")
    private String envApiHost;
    @Value("${AMS_APIDEBUGHOST:}")
    private String envDebugApiHost;
    //API Resource
    private static List<ApiResource> API_RESOURCE_LIST;
    // Subscriber descriptions filled by initKafkaListenerScanner. Like the resource list it is
    // static and stays null until initListCache creates it.
    private static List<ApiSubscribeResource> API_SUBSCRIBE_RESOURCE_LIST;
    //无需查询的url Resource
    private static List BASE_URL_RESOURCES_LIST;
    //扫描配置的路径
    private static List<String> SCANNER_PATH_LIST = new ArrayList<>();
    // Package-name fragments that veto a handler. A package containing any of them is skipped, and
    // this test runs before the include list is consulted. The list stays empty until
    // initListCache splits the excludePackagePath property.
    private static List<String> EXCLUDE_SCANNER_PATH_LIST = new ArrayList<>();
    // Classes whose fields are being expanded at this moment. initExpandRequestParam uses it to
    // stop endless recursion through self-referencing types and removes each class again when its
    // expansion ends.
    private static Set<Class> EXPANDING_CLASSES = new HashSet<>();

    // Module name of the JDK core classes. Types in java.base (String, Long, List, primitives) are
    // treated as leaves. Classpath classes sit in an unnamed module whose name is null, so they
    // count as objects to expand.
    private static String BASE_TYPE = "java.base";
    // Matched as substrings of the context display name in judgeWebApplication to choose the
    // servlet or the reactive handler mapping.
    private static String WEB_MVC = "org.springframework.boot.web.servlet.context.AnnotationConfigServletWebServerApplicationContext";
    private static String WEB_FLUX = "org.springframework.boot.web.reactive.context.AnnotationConfigReactiveWebServerApplicationContext";
    // Sent to AMS together with the hosts. Neither this placeholder nor the active-profile one has
    // a default, so both properties must resolve before the bean can be created.
    @Value("${spring.application.name}")
    private String applicationName;
    @Value("${spring.profiles.active}")
    private String active;

    // Returns the shared list itself. It is null when initListCache never ran, for example when
    // both scan switches are off.
    public static List<ApiResource> getApiResourceList() {
        return API_RESOURCE_LIST;
    }

    // Follows the same sharing rule as getApiResourceList. The list is created by either scan path
    // but filled only when the subscriber scan switch is on.
    public static List<ApiSubscribeResource> getApiSubscribeResourceList() {
        return API_SUBSCRIBE_RESOURCE_LIST;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    // Runs the whole scan once, when the context is handed over. The subscriber scan comes first
    // and runs even when the HTTP switch is off. The HTTP scan needs the switch on, a non-empty
    // API host and an AMS reply other than CALL_BACK_FAIL_CODE. If the AMS call throws, the error
    // is logged and scanning continues.
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {

        //如果存在SubscribeParam注解, 并且开启订阅扫描 程序启动时候, 扫描当前项目中含有@SubscribeParam注解的服务
        if (apiProperties.getSubscriberScannerSwitch()){
            // The lists must exist before initKafkaListenerScanner adds to them, so they are
            // created first.
            initListCache();
            initKafkaListenerScanner(applicationContext);
        }
        //初始化项目中的Rest接口
        if (null == apiProperties.getScannerSwitch() || !apiProperties.getScannerSwitch()){
            return;
        }

        //获取API Host地址
        String apiHost = StringUtils.isEmpty(envApiHost)? apiProperties.getApiHost() : envApiHost;
        log.warn("AMS获取API-HOST地址为:{}", apiHost);
        String debugHost = StringUtils.isEmpty(envDebugApiHost)? apiProperties.getApiDebugHost() : envDebugApiHost;
        if(StringUtils.isEmpty(apiHost)){
            log.warn("未配置当前环境api_host, 请配置为自己程序的Host地址");
            return;
        }
        //向AMS中心发送Api Scanner信息, 返回000002时不再扫描
        try {
            // When apiProperties has no env, the env sent to AMS falls back to the active Spring
            // profile.
            String env = !StringUtils.isEmpty(apiProperties.getEnv())?apiProperties.getEnv():active;
            String flag = AmsOkHttpClientUtils.callAms(env, apiHost, debugHost, applicationName);
            // Only the fail code stops the scan; any other reply lets it go on.
            if (AmsConstant.CALL_BACK_FAIL_CODE.equals(flag)){
                return;
            }
        } catch (Exception e) {
            log.error("Api-scanner扫描接口失败:{}",e.toString());
        }

        // Called again because the subscriber branch may not have run. The null check inside makes
        // a second call a no-op.
        initListCache();
        //Web环境:MVC--->RequestMappingHandlerMapping     FLUX--->RequestMappingHandlerMapping
        judgeWebApplication(applicationContext);
    }

    // Creates the static lists and parses the package filters once per JVM. The lock is the shared
    // Object class monitor, and the null test on API_RESOURCE_LIST is the once-only guard, so a
    // repeated call keeps earlier results. Filters are split on commas without trimming, so "a.b,
    // c.d" yields " c.d" with its leading space, and that space must then match literally.
    public void initListCache(){
        synchronized (Object.class){
            if (null == API_RESOURCE_LIST) {
                API_RESOURCE_LIST = new ArrayList<>(128);
                API_SUBSCRIBE_RESOURCE_LIST = new ArrayList<>();
                BASE_URL_RESOURCES_LIST = new ArrayList<>();
                // This URL is left out of the catalogue by exact match in both handler-mapping
                // walks.
                BASE_URL_RESOURCES_LIST.add("/api/scanner/getAllRulResources");

                if (!StringUtils.isEmpty(apiProperties.getScannerPackagePath())){
                    SCANNER_PATH_LIST = new ArrayList<>(Arrays.asList(apiProperties.getScannerPackagePath().split(",")));
                }
                if (!StringUtils.isEmpty(apiProperties.getExcludePackagePath())){
                    EXCLUDE_SCANNER_PATH_LIST = new ArrayList<>(Arrays.asList(apiProperties.getExcludePackagePath().split(",")));
                }
            }
        }
    }

    // Chooses the mapping by the context display name. Both names are tested independently, and a
    // context that matches neither is not scanned. getBean returns the initialised mapping bean,
    // so its handler methods are registered by the time they are read.
    public void judgeWebApplication(ApplicationContext applicationContext){
        if (applicationContext.getDisplayName().contains(WEB_MVC)){
            RequestMappingHandlerMapping requestMappingHandlerMapping = (RequestMappingHandlerMapping) applicationContext.getBean("requestMappingHandlerMapping");
            initResourceListMvc(requestMappingHandlerMapping);
        }
        if (applicationContext.getDisplayName().contains(WEB_FLUX)){
            org.springframework.web.reactive.result.method.annotation.RequestMappingHandlerMapping requestMappingHandlerMapping = (org.springframework.web.reactive.result.method.annotation.RequestMappingHandlerMapping)applicationContext.getBean("requestMappingHandlerMapping");
            initResourceListFlux(requestMappingHandlerMapping);
        }
    }

    // Reactive variant. It records URL, HTTP method, category, descriptions and request
    // parameters. Unlike the servlet variant it does not require @ApiOperation, ignores
    // categoryId, and builds no response, error-code or example data.
    public void initResourceListFlux(org.springframework.web.reactive.result.method.annotation.RequestMappingHandlerMapping requestMappingHandlerMapping){

        Map<org.springframework.web.reactive.result.method.RequestMappingInfo, HandlerMethod> mappingToMethodMap = requestMappingHandlerMapping.getHandlerMethods();
        mappingToMethodMap.entrySet().stream().forEach(m -> {

            // Each mapping is handled in its own try, so a handler that throws is logged and
            // skipped without stopping the rest.
            try {
                org.springframework.web.reactive.result.method.RequestMappingInfo info = m.getKey();
                HandlerMethod handlerMethod = m.getValue();
                // Package filters apply only when an include list is configured; with none, every
                // handler is scanned and the exclude list is ignored. Matching is by substring, so
                // the include "order" keeps com.x.order.web and also com.x.reorder.
                if (!CollectionUtils.isEmpty(SCANNER_PATH_LIST)){
                    String beanPath = handlerMethod.getBeanType().getPackage().getName();
                    //去除不扫描
                    if (EXCLUDE_SCANNER_PATH_LIST.stream().anyMatch(path -> beanPath.contains(path))){
                        return;
                    }
                    //只扫描配置的包路径
                    if(!SCANNER_PATH_LIST.stream().anyMatch(path -> beanPath.contains(path))){
                        return;
                    }
                }

                org.springframework.web.reactive.result.condition.PatternsRequestCondition patternsCondition = info.getPatternsCondition();
                // Only the first path pattern is recorded, so a mapping declared with two paths
                // appears once, under the first.
                String url = patternsCondition.getPatterns().stream().findFirst().get().getPatternString();
                //去除配置的路径
                if (BASE_URL_RESOURCES_LIST.contains(url)){
                    return;
                }
                //组装HTTP-METHOD
                String httpMethod = info.getMethodsCondition().getMethods().stream().findFirst().get().toString();
                ApiResource apiResource = new ApiResource().setHttpUrl(url).setHttpMethod(httpMethod);
                Method method = handlerMethod.getMethod();
                //获取注解内容
                Api api = handlerMethod.getBeanType().getAnnotation(Api.class);
                ApiOperation apiOperation = method.getAnnotation(ApiOperation.class);
                if (null != api) {
                    //设置分类
                    Api.Category category = api.category();
                    // The category id here is the enum index.
                    ApiCategory apiCategory = new ApiCategory().setCategoryId((long) category.getIndex()).setCategoryName(category.getCategoryName());
                    apiResource.setCategory(apiCategory);
                    apiResource.setVersion(api.version());
                    String author = api.author();
                    if (!StringUtils.isEmpty(author)){
                        apiResource.setAuthor(author);
                    }
                }

                if (null != apiOperation){
                    String value = apiOperation.value();
                    String notes = apiOperation.notes();
                    String version = apiOperation.version();

                    // Method-level author and version replace the class-level values only when
                    // they are non-empty.
                    apiResource.setDescribe(value).setNotes(notes);
                    String author = apiOperation.author();
                    if (!StringUtils.isEmpty(author)){
                        apiResource.setAuthor(author);
                    }
                    if (!StringUtils.isEmpty(version)){
                        apiResource.setVersion(version);
                    }
                }
                List<ApiRequestParam> apiRequestParamList = new ArrayList<>();
                // A java.base parameter is recorded only through its own @Schema, by
                // initBaseRequestParam. A @RequestBody parameter, or any parameter whose type is
                // outside java.base, has its @Schema fields expanded. A @RequestBody String passes
                // both tests, but String declares no @Schema fields, so the expansion adds
                // nothing.
                for (Parameter parameter : method.getParameters()){
                    Class classType = parameter.getType();
                    if (BASE_TYPE.equals(classType.getModule().getName())){
                        initBaseRequestParam(parameter, apiRequestParamList);
                    }
                    RequestBody requestBody = parameter.getAnnotation(RequestBody.class);
                    if (null != requestBody || !BASE_TYPE.equals(classType.getModule().getName())){
                        //获取扩展请求入参
                        initExpandRequestParam(parameter.getType(), apiRequestParamList);
                    }
                }
                apiResource.setApiRequestParamList(apiRequestParamList);
                // Added to the shared static list. A failure earlier in the lambda means nothing
                // is added for this mapping.
                API_RESOURCE_LIST.add(apiResource);

            } catch (Exception e){
                log.error("HTTP接口扫描失败：{}", e.toString());
            }

        });
    }

    // Servlet variant and the fuller path. Only methods carrying @ApiOperation are recorded, and
    // each one gets request parameters, response parameters, error codes and a request example
    // before being added to API_RESOURCE_LIST.
    public void initResourceListMvc(RequestMappingHandlerMapping requestMappingHandlerMapping){

        Map<org.springframework.web.servlet.mvc.method.RequestMappingInfo, HandlerMethod> mappingToMethodMap = requestMappingHandlerMapping.getHandlerMethods();
        mappingToMethodMap.entrySet().stream().forEach(m -> {

            try {
                org.springframework.web.servlet.mvc.method.RequestMappingInfo info =  m.getKey();
                HandlerMethod handlerMethod = m.getValue();
                Method method = handlerMethod.getMethod();
                if (!method.isAnnotationPresent(ApiOperation.class)){
                    return;
                }

                // Uses the same package filter as the reactive walk: it applies only when an
                // include list exists, checks exclusions first and matches by substring.
                if (!CollectionUtils.isEmpty(SCANNER_PATH_LIST)){
                    String beanPath = handlerMethod.getBeanType().getPackage().getName();
                    //去除不扫描
                    if (EXCLUDE_SCANNER_PATH_LIST.stream().anyMatch(path -> beanPath.contains(path))){
                        return;
                    }
                    //只扫描配置的包路径
                    if(!SCANNER_PATH_LIST.stream().anyMatch(path -> beanPath.contains(path))){
                        return;
                    }
                }

                org.springframework.web.servlet.mvc.condition.PatternsRequestCondition patternsCondition = info.getPatternsCondition();
                // Takes the first pattern only, here as a plain string, which the exact-match
                // exclusion below compares against.
                String url = patternsCondition.getPatterns().stream().findFirst().get();
                //去除配置的路径
                if (BASE_URL_RESOURCES_LIST.contains(url)){
                    return;
                }

                //组装HTTP-METHOD
                String httpMethod = info.getMethodsCondition().getMethods().stream().findFirst().get().toString();
                ApiResource apiResource = new ApiResource().setHttpUrl(url).setHttpMethod(httpMethod);
                //获取注解内容
                Api api = handlerMethod.getBeanType().getAnnotation(Api.class);
                ApiOperation apiOperation = method.getAnnotation(ApiOperation.class);
                // Category precedence is EMPTY by default, then @Api, then a non-EMPTY
                // @ApiOperation category. Methods without @ApiOperation were already skipped, so
                // the id finally used comes from @ApiOperation.categoryId, and the class-level id
                // is overwritten before it is read.
                Api.Category category = Api.Category.EMPTY;
                String categoryId = null;
                if (null != api) {
                    //设置分类
                    category = api.category();
                    categoryId = api.categoryId();
                    apiResource.setVersion(api.version());
                    String author = api.author();
                    if (!StringUtils.isEmpty(author)){
                        apiResource.setAuthor(author);
                    }
                }

                if (null != apiOperation){
                    category = apiOperation.category() == Api.Category.EMPTY?category:apiOperation.category();
                    categoryId = apiOperation.categoryId();

                    String value = apiOperation.value();
                    String notes = apiOperation.notes();
                    String version = apiOperation.version();

                    apiResource.setDescribe(value).setNotes(notes);
                    String author = apiOperation.author();
                    if (!StringUtils.isEmpty(author)){
                        apiResource.setAuthor(author);
                    }
                    if (!StringUtils.isEmpty(version)){
                        apiResource.setVersion(version);
                    }
                }
                // A numeric categoryId overrides the enum index. With a category at index 3 and
                // categoryId "12", the id becomes 12 and the enum's name is kept. A non-numeric id
                // makes parseLong throw, and the catch skips the whole endpoint.
                ApiCategory apiCategory = new ApiCategory();
                if (category != Api.Category.EMPTY){
                    apiCategory.setCategoryId((long) category.getIndex()).setCategoryName(category.getCategoryName());
                }
                if (!StringUtils.isEmpty(categoryId)){
                    apiCategory.setCategoryId(Long.parseLong(categoryId));
                }
                apiResource.setCategory(apiCategory);
                List<ApiRequestParam> apiRequestParamList = new ArrayList<>();
                //存在批量注解的时候
                if (method.isAnnotationPresent(MapParameters.class)){
                    MapParameters mapParameters = method.getAnnotation(MapParameters.class);
                    Schema[] schemas = mapParameters.value();
                    initMapRequestParam(schemas, apiRequestParamList);
                    apiResource.setApiRequestParamList(apiRequestParamList);
                    //封装返回参数
                    initResponseParam(handlerMethod, apiResource);
                    initErrorResult(apiResource,method);
                    //封装请求示例
                    initRequestExample(apiResource, apiRequestParamList, httpMethod, url);
                    API_RESOURCE_LIST.add(apiResource);
                    return;
                }
                // Sorts parameters the same way as the reactive walk.
                for (Parameter parameter : method.getParameters()){
                    Class classType = parameter.getType();
                    if (BASE_TYPE.equals(classType.getModule().getName())){
                        initBaseRequestParam(parameter, apiRequestParamList);
                    }
                    RequestBody requestBody = parameter.getAnnotation(RequestBody.class);
                    if (null != requestBody || !BASE_TYPE.equals(classType.getModule().getName())){
                        //获取扩展请求入参
                        initExpandRequestParam(parameter.getType(), apiRequestParamList);
                    }
                }
                //封装返回参数
                initResponseParam(handlerMethod, apiResource);
                initErrorResult(apiResource,method);
                //封装请求示例
                initRequestExample(apiResource, apiRequestParamList, httpMethod, url);
                apiResource.setApiRequestParamList(apiRequestParamList);
                API_RESOURCE_LIST.add(apiResource);

            } catch (Exception e){
                log.error("HTTP接口扫描失败：{}", e.toString());
            }

        });
    }

    /**
     * 参数注解中获取ApiRequest信息
     * @param type
     * @param parameterName
     * @param schema
     * @return
     */
    private ApiRequestParam getParamBySchema(String type, String parameterName, Schema schema){
        // Builds one parameter from a Schema; with a null schema only type and name are set.
        // Length bounds are kept only when they differ from the annotation defaults, which are
        // Integer.MAX_VALUE and 0.
        ApiRequestParam apiRequestParam = new ApiRequestParam().setType(type).setParamName(parameterName);
        if (null != schema){
            String title = schema.title();
            boolean required = schema.required();
            String notes = schema.description();
            int maxLength = schema.maxLength();
            int minLength = schema.minLength();
            String defaultValue = schema.defaultValue();
            String pattern = schema.pattern();
            String[] allowableValues = schema.allowableValues();
            apiRequestParam.setDescribe(title).setNotes(notes).setRequired(required).setDefaultValue(defaultValue);
            if (Integer.MAX_VALUE != maxLength){
                apiRequestParam.setMaxLength(""+maxLength);
            }
            if (0 != minLength){
                apiRequestParam.setMinLength(""+minLength);
            }
            // A String type is rewritten to show its bounds from the recorded bound strings:
            // minLength 8 and maxLength 8 give "String(8)", and minLength 2 with maxLength 20
            // gives "String(2-20)".
            if (type.equals("String")){
                type = maxLength == minLength?(type+"("+maxLength+")"):(type+"("+apiRequestParam.getMinLength() + "-" + apiRequestParam.getMaxLength()+")");
                apiRequestParam.setType(type);
            }
            //存在正则时追加到类型中
            if (!StringUtils.isEmpty(pattern) && !type.equals("String")){
                apiRequestParam.setType(type+"("+pattern+")");
            }
            // Allowable values start again from the local type, so they replace any pattern
            // suffix. For Integer with allowable values 1 and 2, the type gets the enum marker and
            // the values are stored as "[1, 2]".
            if (allowableValues.length>0){
                apiRequestParam.setType(type+"(枚举值)");
                apiRequestParam.setEnumeratedValues(Arrays.toString(allowableValues));
            }
        }
        return apiRequestParam;
    }


    /**
     * 系统启动的时候扫描MQ订阅消费服务
     * @param applicationContext
     */
    private void initKafkaListenerScanner(ApplicationContext applicationContext) {
        //找出所有带有SubscribeParam的bean
        String[] beans = applicationContext.getBeanNamesForAnnotation(SubscribeParam.class);
        // Each candidate must carry @ApiOperation and either @Service or @Component on its user
        // class. ClassUtils.getUserClass looks through a CGLIB proxy to the declared class, so
        // those annotations are found.
        for (String beanName: beans){
            Object object = applicationContext.getBean(beanName);
            Class kafkaListenerClass  = ClassUtils.getUserClass(object);

            //判断是否存在ApiOperation注解
            if (!kafkaListenerClass.isAnnotationPresent(ApiOperation.class)){
                continue;
            }
            //判断是否存在Service或Component注解
            if (!kafkaListenerClass.isAnnotationPresent(Service.class) && !kafkaListenerClass.isAnnotationPresent(Component.class)){
                continue;
            }

            //按包路径过滤注册
            String packageName = object.getClass().getPackageName();

            // Unlike the HTTP walks, the include list is always required here. With no
            // scannerPackagePath, anyMatch over the empty list is false and every subscriber is
            // skipped. Exclusions are checked first and short-circuit the test.
            Supplier<Boolean> scannerMatchFlag = () -> SCANNER_PATH_LIST.stream().anyMatch(path -> packageName.contains(path));
            Supplier<Boolean> excludeMatchFlag = () -> EXCLUDE_SCANNER_PATH_LIST.stream().anyMatch(path -> packageName.contains(path));

            //去除非扫描包
            if ( excludeMatchFlag.get() || !scannerMatchFlag.get()){
                continue;
            }

            //获取Type订阅topic
            SubscribeParam subscribeParam = (SubscribeParam)kafkaListenerClass.getAnnotation(SubscribeParam.class);
            String topic = TopicUtils.getTopic(subscribeParam);
            ApiOperation apiOperation = (ApiOperation)kafkaListenerClass.getAnnotation(ApiOperation.class);
            String name = apiOperation.value();
            String describe = apiOperation.notes();
            // The operation's category wins unless it is EMPTY, in which case the class @Api
            // category is used when present. If both are missing, the EMPTY category's index and
            // name are stored.
            Api.Category parentCategory = apiOperation.category();
            Api api = object.getClass().getAnnotation(Api.class);
            if (null != api){
                parentCategory = parentCategory ==  Api.Category.EMPTY?api.category():parentCategory;
            }
            // The annotation value is the message payload class. Its @Schema fields become the
            // parameter list, and @ModifyRule on that class marks the subscriber as a routing-rule
            // one.
            Class subscribeParamType = subscribeParam.value();
            //是否为路由规则订阅服务
            boolean flag = subscribeParamType.isAnnotationPresent(ModifyRule.class);
            List<ApiRequestParam> apiRequestParamList = new ArrayList<>();
            initExpandRequestParam(subscribeParamType, apiRequestParamList);
            ApiSubscribeResource apiSubscribeResource = new ApiSubscribeResource();
            apiSubscribeResource.setName(name).setSubscribeFlag(kafkaListenerClass.getName()).setDescribe(describe)
                    .setTopic(topic).setParentCategory(new ApiCategory(Long.valueOf(parentCategory.getIndex()), parentCategory.getCategoryName()))
                    .setSubscribeParamType(subscribeParamType.toString()).setApiRequestParamList(apiRequestParamList)
                    .setModifyRuleStatus(flag);
            // isArray is passed to ExampleUtils together with the resource, and the return value
            // of that call is not used.
            boolean isArray = subscribeParam.isArray();
            ExampleUtils.getSubscribeExampleStr(apiRequestParamList, apiSubscribeResource, isArray);
            API_SUBSCRIBE_RESOURCE_LIST.add(apiSubscribeResource);
        }
    }


    /**
     * 判断入参是否为列表类型参数
     * @param apiParameter
     * @param apiRequestParamList
     * @return
     */
    private boolean loadParamByList(Object apiParameter, List<ApiRequestParam> apiRequestParamList, Schema returnSchema){

        // Takes three kinds of input: a method Parameter, a Field, or a ParameterizedType from a
        // return type. It returns true only for a nested field typed outside java.base, telling
        // initExpandRequestParam that the field is already recorded. Collections are added but
        // still return false, so callers also test for List and Set themselves.
        ParameterizedType genericSuperclass = null;
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // Set parameters are labelled "List" too.
        String type = "List";
        if (apiParameter instanceof Parameter){
            Parameter parameter = (Parameter)apiParameter;
            if (parameter.getType() == List.class || parameter.getType() == Set.class){
                genericSuperclass = (ParameterizedType)parameter.getParameterizedType();
                apiRequestParam = getParamBySchema(type, parameter.getName(), parameter.getAnnotation(Schema.class));
            }
        }

        if (apiParameter instanceof Field){
            Field field = (Field)apiParameter;
            if (field.getType() == List.class || field.getType() == Set.class){
                genericSuperclass = (ParameterizedType)field.getGenericType();
                apiRequestParam = getParamBySchema(type, field.getName(), field.getAnnotation(Schema.class));
            }else {
                Class classType = field.getType();
                // A field whose class is outside java.base becomes one parameter named after the
                // field. Its type is the fully qualified name, such as com.x.Address, and the
                // class's @Schema fields become its children.
                if (!BASE_TYPE.equals(classType.getModule().getName())){
                    String parameterName = field.getName();
                    type = field.getType().getTypeName();
                    apiRequestParam = getParamBySchema(type, parameterName, field.getAnnotation(Schema.class));
                    List<ApiRequestParam> sonRequestParamList = new ArrayList<>();
                    initExpandRequestParam(field.getType(), sonRequestParamList);
                    apiRequestParam.setSonApiRequestParam(sonRequestParamList);
                    apiRequestParamList.add(apiRequestParam);
                    return true;
                }
            }

        }

        //泛型类型
        if (apiParameter instanceof ParameterizedType){
            // For a return type, the entry takes the method's @Schema name, or "List" when there
            // is no @Schema.
            genericSuperclass = (ParameterizedType)apiParameter;
            String responseName = returnSchema != null?returnSchema.name():type;
            apiRequestParam = getParamBySchema(type, responseName, returnSchema);
        }

        if(null != genericSuperclass) {
            Type[] actualTypeArguments = genericSuperclass.getActualTypeArguments();
            if(actualTypeArguments.length > 0) {
                Type actualTypeArgument = actualTypeArguments[0];
                if (actualTypeArgument instanceof ParameterizedType){
                    // Angle brackets are written as the character references &#60 and &#62, and
                    // only the first type argument is kept. List<UserDto> gives
                    // "List&#60UserDto&#62". A nested generic keeps just its fully qualified raw
                    // type, so List<List<String>> gives "List&#60java.util.List&#62".
                    type  = type + "&#60" + ((ParameterizedType)actualTypeArgument).getRawType().getTypeName() + "&#62";
                } else {
                    type  = type + "&#60" + getTypeName(actualTypeArgument) + "&#62";
                }

                apiRequestParam.setType(type);
                //泛型参数是Class的并且去除基础扫描包
                if (actualTypeArgument instanceof Class && !BASE_TYPE.equals(((Class) actualTypeArgument).getModule().getName())){
                    List<ApiRequestParam> sonRequestParamList = new ArrayList<>();
                    initExpandRequestParam((Class) actualTypeArgument, sonRequestParamList);
                    apiRequestParam.setSonApiRequestParam(sonRequestParamList);
                }
                apiRequestParamList.add(apiRequestParam);
            }
        }
        return false;
    }


    // Describes the "data" field of the Model wrapper from its type argument. A parameterized
    // argument is handled like a collection. A plain Class keeps its short name and gets its
    // fields as children unless it is in java.base. The entry is renamed "data" at the end.
    private ApiRequestParam getWotuParam(Object genType){

        String type = null;
        ParameterizedType genericSuperclass = null;
        ApiRequestParam apiRequestParam = null;
        // Any parameterized type is labelled "List" whatever its raw type. A Model<List<OrderDto>>
        // return therefore shows data as "List&#60OrderDto&#62".
        if (genType instanceof ParameterizedType){
            type = "List";
            genericSuperclass = (ParameterizedType)genType;
            apiRequestParam = getParamBySchema(type, "data", null);
        }
        //泛型参数为普通Class
        if (genType instanceof Class){
            // Model<UserDto> gives type "UserDto" with UserDto's @Schema fields as children, and
            // Model<Long> gives "Long" with none.
            Class genTypeClass = (Class) genType;
            apiRequestParam = new ApiRequestParam();
            apiRequestParam.setType(getTypeName(genTypeClass));
            //扫描Class基础类
            if (!BASE_TYPE.equals(genTypeClass.getModule().getName())){
                List<ApiRequestParam> sonRequestParamList = new ArrayList<>();
                initExpandRequestParam(genTypeClass, sonRequestParamList);
                apiRequestParam.setSonApiRequestParam(sonRequestParamList);
            }
        }

        if(null != genericSuperclass) {
            Type[] actualTypeArguments = genericSuperclass.getActualTypeArguments();
            if(actualTypeArguments.length > 0) {
                Type actualTypeArgument = actualTypeArguments[0];
                if (actualTypeArgument instanceof ParameterizedType){
                    type  = type + "&#60" + ((ParameterizedType)actualTypeArgument).getRawType().getTypeName() + "&#62";
                } else {
                    type  = type + "&#60" + getTypeName(actualTypeArgument) + "&#62";
                }

                apiRequestParam.setType(type);
                //泛型参数是Class的并且去除基础扫描包
                if (actualTypeArgument instanceof Class && !BASE_TYPE.equals(((Class) actualTypeArgument).getModule().getName())){
                    List<ApiRequestParam> sonRequestParamList = new ArrayList<>();
                    initExpandRequestParam((Class) actualTypeArgument, sonRequestParamList);
                    apiRequestParam.setSonApiRequestParam(sonRequestParamList);
                }
            }
        }
        apiRequestParam.setParamName("data");
        return apiRequestParam;
    }


    /**
     * 解析基础类型的入参注解
     * @param parameter
     * @param apiRequestParamList
     */
    public void initBaseRequestParam(Parameter parameter, List<ApiRequestParam> apiRequestParamList){

        // Only @Schema-annotated parameters are recorded; the rest are ignored. A List or Set
        // parameter is added by loadParamByList and stops there. For any other type
        // loadParamByList adds nothing, so the parameter is recorded here with its short type name
        // and marked as a QUERY parameter.
        String type = getTypeName(parameter.getType());
        String parameterName = parameter.getName();
        //可以直接使用Schema入参简写
        if (parameter.isAnnotationPresent(Schema.class)){
            loadParamByList(parameter, apiRequestParamList, null);
            //特殊处理List类型
            if (parameter.getType() == List.class || parameter.getType() == Set.class){
                return;
            }
            ApiRequestParam apiRequestParam = getParamBySchema(type, parameterName, parameter.getAnnotation(Schema.class));
            apiRequestParam.setRequestParamType("QUERY");
            apiRequestParamList.add(apiRequestParam);
            return;
        }

    }


    /**
     * 批量注解中的Schema转为请求参数
     * @param schemas
     * @param apiRequestParamList
     */
    public void initMapRequestParam(Schema[] schemas, List<ApiRequestParam> apiRequestParamList){
        // Each Schema supplies its own type text and name, because there is no Java parameter to
        // read them from. An empty Schema array yields no parameters.
        for (Schema schema : schemas){
            ApiRequestParam apiRequestParam = getParamBySchema(schema.type(), schema.name(), schema);
            apiRequestParamList.add(apiRequestParam);
        }
    }


    /**
     * 扩展扫描RequestBody入参对象
     * @param parameter
     * @param apiRequestParamList
     */
    public void initExpandRequestParam(Class parameter, List<ApiRequestParam> apiRequestParamList, Object ...parameterizedTypes){


        // Collects the declared fields of the class and of every superclass, subclass fields
        // first, so inherited @Schema fields are listed too. The walk ends after Object.
        List<Field> fields = new ArrayList<>();
        for (Class tempClass = parameter; tempClass != null; tempClass = tempClass.getSuperclass()) {
            fields.addAll(Arrays.asList(tempClass.getDeclaredFields()));
        }

        Object parameterizedType = null;
        // The optional extra argument is the Model type argument, used only for a field named
        // "data". When a null is passed, the array still has one element and that null disables
        // the case. Nested expansions pass nothing, so the case applies only at the top level.
        if (parameterizedTypes.length>0){
            parameterizedType = parameterizedTypes[0];
        }

        // A class already being expanded further up, such as a tree node's children, is not
        // expanded again.
        if (!EXPANDING_CLASSES.add(parameter)){
            return;
        }
        // The finally removes the class again, so the guard blocks recursion only along the
        // current path. The same class used by two sibling fields is expanded each time.
        try {
            for (Field field: fields){

                Transient transientAnnotation = field.getAnnotation(Transient.class);
                //判断类型是否需要序列化
                if (!field.isAnnotationPresent(Schema.class) || null != transientAnnotation || field.toString().contains("transient")){
                    continue;
                }
                String type = getTypeName(field.getType());
                String parameterName = field.getName();

                //包装类特殊处理data 判断数据类型是否为泛型
                if(parameterName.equals("data") && parameterizedType!=null){
                    ApiRequestParam apiRequestParam = getWotuParam(parameterizedType);
                    apiRequestParam.setDescribe(field.getAnnotation(Schema.class).title());
                    apiRequestParamList.add(apiRequestParam);
                    continue;
                }

                // Collections and nested objects are added by loadParamByList; only leaf fields
                // fall through to the code below.
                boolean flag = loadParamByList(field, apiRequestParamList, null);
                //特殊处理List集合类型
                if (field.getType() == List.class || field.getType() == Set.class || flag){
                    continue;
                }
                ApiRequestParam apiRequestParam = getParamBySchema(type, parameterName, field.getAnnotation(Schema.class));
                //存在规则注解
                if (field.isAnnotationPresent(SubscribeRuleParam.class)){
                    SubscribeRuleParam subscribeRuleParam = field.getAnnotation(SubscribeRuleParam.class);
                    apiRequestParam.setRuleParam(true);
                    String env = !StringUtils.isEmpty(apiProperties.getEnv())?apiProperties.getEnv():active;
                    String opUrl = !StringUtils.isEmpty(subscribeRuleParam.operationUrl())?subscribeRuleParam.operationUrl():SubscribeParamOpUrlEnum.getOperationUrlByParamName(parameterName.toLowerCase(), env);
                    apiRequestParam.setOperationUrl(opUrl);
                }
                apiRequestParamList.add(apiRequestParam);

            }
        } finally {
            EXPANDING_CLASSES.remove(parameter);
        }

    }


    // Fills the response side of an ApiResource from the method's return type, using a
    // method-level @Schema to name and describe a java.base or collection result. Model wrappers
    // are expanded with their type argument and left unwrapped. Any other return goes to
    // initPackData, the only place a response example is produced.
    public void initResponseParam(HandlerMethod handlerMethod, ApiResource apiResource){
        //解析返回值注解
        Method method = handlerMethod.getMethod();
        Schema responseSchema = method.getAnnotation(Schema.class);

        ArrayList<ApiRequestParam> apiResponseParamList = new ArrayList<>();
        Class returnClass = method.getReturnType();
        //基础类型
        if (BASE_TYPE.equals(returnClass.getModule().getName()) && returnClass != List.class && returnClass != Set.class){
            String returnType = getTypeName(returnClass);
            if (responseSchema != null){
                ApiRequestParam apiResponseParam = getParamBySchema(returnType, responseSchema.name(), responseSchema);
                apiResponseParamList.add(apiResponseParam);
            }
            apiResource.setResponseType(returnType);

        }


        // A List or Set return is described from the generic return type. List<UserDto> gives one
        // "List&#60UserDto&#62" entry holding UserDto's fields.
        if (returnClass == List.class || returnClass == Set.class){
            loadParamByList(method.getGenericReturnType(), apiResponseParamList, responseSchema);
        }

        //非基础类型返回对象封装
        if (!BASE_TYPE.equals(returnClass.getModule().getName())){
            // The wrapper is matched by its fully qualified name. For Model<UserDto>, UserDto is
            // handed to initExpandRequestParam for the "data" field; a raw Model passes null.
            Object parameterizedType = null;

            //包装类Model的判断
            if(returnClass.getName().equals("com.jzt.wotu.mvc.Model")){
                //包装类获取泛型
                Object gen = method.getGenericReturnType();

                if (gen instanceof ParameterizedType) {
                    parameterizedType = ((ParameterizedType) gen).getActualTypeArguments()[0];
                }
            }

            initExpandRequestParam(returnClass, apiResponseParamList, parameterizedType);
        }
        // Stores the short class name, "List" for List<UserDto> and "UserDto" for UserDto, which
        // initPackData uses as the type of the envelope's data entry.
        apiResource.setResponseType(getTypeName(returnClass));
        apiResource.setApiResponseParam(apiResponseParamList);
        //判断框架是否存在,通用异常拦截使用
        if(!returnClass.getName().equals("com.jzt.wotu.mvc.Model")){
            // Model returns skip the envelope and therefore get no response example.
            initPackData(apiResource,apiResponseParamList);
        }

    }


    /**
     * 解析ApiResponses注解中的错误码
     * @param apiResource
     * @param method
     */
    private void initErrorResult(ApiResource apiResource, Method method) {
        // Without @ApiResponses the error list is left as it was. Otherwise each ApiResponse
        // becomes an ErrorResource of its response code and description, in annotation order.
        if(!method.isAnnotationPresent(ApiResponses.class)){
           return;
        }
        ApiResponses apiResponses = method.getAnnotation(ApiResponses.class);
        List<ErrorResource> errorResourceList = new ArrayList<>();
        for (ApiResponse apiResponse : apiResponses.value()) {
            ErrorResource errorResource = new ErrorResource(apiResponse.responseCode(),apiResponse.description());
            errorResourceList.add(errorResource);
        }
        apiResource.setErrorResourceList(errorResourceList);
    }

    /**
     * 封装请求示例
     * @param apiResource
     * @param apiRequestParamList
     * @param httpMethod
     * @param url
     */
    private void initRequestExample(ApiResource apiResource, List<ApiRequestParam> apiRequestParamList, String httpMethod, String url) {
        // ExampleUtils builds the request example from the parameter list, the HTTP method and the
        // URL.
        String requestExample = ExampleUtils.getExampleStr(apiRequestParamList,httpMethod,url,"request");
        apiResource.setRequestParamExample(requestExample);
    }

    /**
     * 封装返回示例
     * @param apiResource
     * @param apiResponseList
     */
    private void initResponseExample(ApiResource apiResource, List<ApiRequestParam> apiResponseList) {
        // Response examples carry no method or URL.
        String responseExample = ExampleUtils.getExampleStr(apiResponseList,null,null,"response");
        apiResource.setResponseParamExample(responseExample);
    }

    /**
     * 存在RestResponse时封装统一返回结构(success/code/msg/data)
     * @param apiResource
     * @param apiResponseParamList
     */
    private void initPackData(ApiResource apiResource, List<ApiRequestParam> apiResponseParamList){

        boolean isPresent;
        try {
            // The envelope is added only when the RestResponse class can be loaded. Class.forName
            // either returns a class or throws, so presence means no exception was thrown.
            isPresent = null != Class.forName("com.jzt.wotu.middleware.vo.RestResponse");
        } catch (Exception e) {
            isPresent = false;
        }

        // Without RestResponse, the response parameters stay as built and no response example is
        // set.
        if(isPresent){
            ApiRequestParam code = new ApiRequestParam();
            code.setType("String").setParamName("code").setDescribe("响应代码");
            ApiRequestParam success = new ApiRequestParam();
            success.setType("boolean").setParamName("success").setDescribe("业务是否成功");
            ApiRequestParam msg = new ApiRequestParam();
            msg.setType("String").setParamName("msg").setDescribe("返回数据 成功时有值 错误时没值");
            String  returnDescribe = "返回数据 成功时有值 错误时没值";
            String returnType = "Object";
            ApiRequestParam data = null;
            // Choosing data: a single entry, such as a @Schema-described String, is reused and
            // renamed "data". Several entries, such as UserDto's fields id and name, are nested
            // under a new data entry typed with the response type. No entries give an "Object"
            // placeholder.
            if(apiResponseParamList.size()==1){
                data =  apiResponseParamList.get(0);
                data.setParamName("data");
            }else if(apiResponseParamList.size()>1){
                data = new ApiRequestParam();
                data.setParamName("data").setType(apiResource.getResponseType()).setSonApiRequestParam(apiResponseParamList);
            }
            if(null == data){
                data = new ApiRequestParam();
                data.setParamName("data").setType(returnType).setDescribe(returnDescribe);
            }
            // A fresh list in the order success, code, msg, data replaces the response parameters.
            // The earlier list is left in place apart from the renaming of a single reused entry,
            // and with several entries it becomes the children of data.
            apiResponseParamList = new ArrayList<>();
            apiResponseParamList.add(success);
            apiResponseParamList.add(code);
            apiResponseParamList.add(msg);
            apiResponseParamList.add(data);
            apiResource.setApiResponseParam(apiResponseParamList);
            initResponseExample(apiResource, apiResponseParamList);
        }


    }

    /**
     * 获取去除包名的类型名称
     * @param genericType
     * @return
     */
    private String getTypeName(Type genericType){

        // A type variable or wildcard has no package and is named as written, e.g. "T".
        if (!(genericType instanceof Class)){
            return genericType.getTypeName();
        }
        // Strips the package: java.lang.String gives "String", and a nested class keeps its outer
        // name, as in "Outer$Inner". Primitives have no package and keep their own name, such as
        // "int".
        Class classType = (Class) genericType;
        String type;
        Package fieldPackage = classType.getPackage();
        //存在包名时去除包前缀
        if (null != fieldPackage){
            type = classType.getName().replace(fieldPackage.getName() + ".", "");
        } else {
            type = classType.getName();
        }
        return type;
    }




}
