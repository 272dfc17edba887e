/*
 * Marks a class at runtime with its interface documentation metadata: a main category, a finer
 * category, tags, a category id, an author and a version. Because the annotation is @Inherited,
 * subclasses of an annotated class report it as well. The nested Category enum pairs each constant
 * with a numeric index and a display name. Top-level categories use indices 1–7, finer ones
 * 101–119, and detailed ones 1001–1021.
 */
package jzt.am.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * am的api,获取备注，接口参数 用的swagger的api 注解
 *
 * @see io.swagger.v3.oas.annotations.Operation
 * @see io.swagger.v3.oas.annotations.Parameters
 * @see io.swagger.v3.oas.annotations.Parameter
 * @see io.swagger.v3.oas.annotations.responses.ApiResponses
 * @see io.swagger.v3.oas.annotations.responses.ApiResponse
 * @see io.swagger.v3.oas.annotations.link.Link
 * @see io.swagger.v3.oas.annotations.security.SecurityRequirement
 * @see io.swagger.v3.oas.annotations.tags.Tag
 * @see io.swagger.v3.oas.annotations.Hidden
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Api {
    /**
     * 接口类目.
     */
    Category value() default Category.BASIC_DATA;
    /**
     * 接口具体标签.
     */
    String tags() default "";
    /**
     * 接口分类.
     */
    Category category() default Category.EMPTY;
    /**
     * Deprecated like the next member; both still default to EMPTY, so annotations that omit them
     * compile unchanged.
     */
    @Deprecated
    Category sonCategory() default Category.EMPTY;
    @Deprecated
    Category grandsonCategory() default Category.EMPTY;
    /**
     * 接口分类标签
     */
    String categoryId() default "";
    /**
     * 接口的作者
     */
    String author() default " ";
    /**
     * 接口版本
     */
    String version() default "V1";

    /**
     * 接口分类
     */
    enum Category {
        /**
         * 默认
         */
        EMPTY(-1, null),
        /**
         * 基础资料
         */
        BASIC_DATA(1, "基础资料"),
        /**
         * 质量管理
         */
        QUALITY_DATA(2, "质量管理"),

        /**
         * 订单服务
         */
        ORDER_DATA(5, "订单服务"),

        /**
         * 主数据
         */
        MAIN_DATA(3, "主数据"),
        /**
         * 物流服务
         */
        LOGISTICS_SERVICE(4, "物流服务"),

        /**
         * 财务管理
         */
        ACCOUNT_DATA(6, "财务管理"),


        /**
         * Index 7 is the highest top-level index. ACCOUNT_DATA's index 6 carries a different name.
         */
        FINANCIAL_CENTER(7, "财务中心"),


        /**
         *客户资料(基础资料)
         */
        CUSTOMER_DATA(101,"客户资料(基础资料)"),
        /**
         *商品资料(基础资料)
         */
        COMMODITY_DATA(102,"商品资料(基础资料)"),
        /**
         * 组织架构
         */
        ORG_STRUCTURE(117, "组织架构"),
        /**
         * 首营管理
         */
        FIRST_CAMP(103, "首营管理"),

        /**
         * 质量管控
         */
        QUALITY_CONTROL(104,"质量管控"),
        /**
         * 客户资料（主数据）
         */
        CUSTOMER(105, "客户资料(主数据)"),

        /**
         * 商品信息（主数据）
         */
        PRODUCT(106,"商品信息(主数据)"),

        /**
         *物流状态
         */
        LOGISTICS_STATUS(107, "物流状态"),

        /**
         * 物流信息
         */
        LOGISTICS_INFO(108, "物流信息"),

        /**
         * 供应商订单
         */
        SUPPLIER_ORDER(109,"供应商订单"),

        /**
         * 客户订单
         */
        CUSTOMER_ORDER(110,"客户订单"),

        /**
         * 票据管理
         */
        BILL_MANAGEMENT(111,"票据管理"),

        /**
         * 应收管理
         */
        RECEIVABLE_MANAGEMENT(112,"应收管理"),

        /**
         * 应付管理
         */
        DEAL_MANAGEMENT(113,"应付管理"),

        /**
         * 商品库存
         */
        INVENTORY(114,"商品库存"),

        /**
         * 供应商
         */
        SUPPLIER(115,"供应商"),

        /**
         * 客户查询
         */
        CUSTOMER_QUERY(116,"客户查询"),

        /**
         * Index 118 follows ORG_STRUCTURE's 117 in the 1xx range, even though it is declared far
         * below it.
         */
        AC_CUSTOMER(118,"客户"),

        /**
         * Index 119 is the highest in the 1xx range.
         */
        VIRTUAL_ACCOUNTING(119,"虚拟核算"),


        /**
         * Indices 1001–1007 in this block are also used by the deprecated constants below (for
         * example, FIRST_LEVEL_CUSTOMER is also 1001), so an index alone does not identify a
         * single constant.
         */
        CUSTOMER_INFO(1001, "客户信息"),
        ASSOCIATE_CUSTOMER_INFO(1002, "关联客户信息"),
        COMMODITY_INFORMATION(1003, "商品信息"),
        FIRST_CAMP_ENTERPRISE(1004, "首营企业"),
        FIRST_CAMP_GOODS(1005, "首营商品"),
        REPORT(1006, "报告单"),
        /**
         * The name is lowercase, so Category.valueOf only matches the exact string
         * "purchase_order".
         */
        purchase_order(1007, "采购订单"),
        SALES_ORDER(1008, "销售订单"),
        PURCHASE_INVOICE(1009, "购进发票"),
        SALES_INVOICE(1010, "销售发票"),
        SUPPLIER_EXCHANGE(1011, "供应商往来"),
        CUSTOMER_EXCHANGE(1012, "客户往来"),
        TOTAL_INVENTORY(1013, "总库存"),
        WAREHOUSE_INVENTORY(1014, "仓库库存"),
        BATCH_INVENTORY(1015, "批号库存"),
        DEAL_INFORMATION(1016, "应付信息"),
        RECEIVABLE_INFORMATION(1017, "应收信息"),
        COMPANY_INFO(1018, "公司信息"),
        PERSONNEL_INFO(1019, "人员信息"),
        FIRST_CAMP_CUSTREVIEW(1020,"购货单位"),
        /**
         * Index 1021 is the highest index in the enum.
         */
        AC_RECEIVABLE_INFORMATION(1021,"应收信息(账务中心分类下)"),

        /**
         * 已弃用
         */
        @Deprecated
        ACCOUNT(103,"账户接口"),
        /**
         * Index 105 is shared with CUSTOMER, just as ACCOUNT shares 103 with FIRST_CAMP.
         */
        @Deprecated
        PRODUCTMDM(105,"主数据商品"),
        @Deprecated
        FIRST_RUN(106,"首营接口"),
        @Deprecated
        PUR_STK(107,"平台采购接口"),

        /**
         * 客户资料(已弃用)
         */
        @Deprecated
        FIRST_LEVEL_CUSTOMER(1001, "一级客户"),
        @Deprecated
        SECOND_LEVEL_CUSTOMER(1002, "二级客户"),
        @Deprecated
        CUSTSUPP(1003, " 客商资料"),
        @Deprecated
        LTWOCUST(1004, " 二级单位"),
        @Deprecated
        CUSTMDM(1005, " 主数据单位"),
        @Deprecated
        FIRST_RUN_DRUG(1006, "首营商品"),
        /**
         * The last constant. The semicolon ends the constant list, so fields and methods can
         * follow.
         */
        @Deprecated
        PUR_STK_OUT(1007, "平台采购退出接口");
        /**
         * The numeric code passed to the constructor. It is separate from ordinal().
         */
        private int index;
        /**
         * Null only for EMPTY.
         */
        private String categoryName;

        /**
         * Enum constructors are implicitly private, so only the constants above set these two
         * fields.
         */
        Category(int index, String categoryName) {
            this.index = index;
            this.categoryName = categoryName;
        }

        /**
         * Returns the declared code, not the position. ORDER_DATA has ordinal 3 but returns 5,
         * because it is declared before MAIN_DATA(3).
         */
        public int getIndex() {
            return this.index;
        }

        /**
         * Returns null for EMPTY. Names are returned as written, so CUSTSUPP, LTWOCUST and CUSTMDM
         * keep their leading space.
         */
        public String getCategoryName() {
            return this.categoryName;
        }
    }

}
