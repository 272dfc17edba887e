/*
 * Serializable id and name pair for an API category, with setters that return this for chaining.
 * It also has a static helper that turns a category's id into a short string fragment.
 */
package jzt.am.api.domain;

import java.io.Serializable;

public class ApiCategory implements Serializable {

    private Long categoryId;

    private String categoryName;

    public ApiCategory(){}

    public ApiCategory (Long categoryId, String categoryName){
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public ApiCategory setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ApiCategory setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }


    /**
     * 转换格式，用点隔开
     * @param apiCategory 分类
     * @return 分类id片段
     */
    public static StringBuffer getCategoryId(ApiCategory apiCategory){
        Long categoryId = apiCategory.getCategoryId();
        // An id of -1 yields an empty fragment. A null id passes this check, and the toString call
        // below then throws NullPointerException.
        if (Long.valueOf(-1).equals(categoryId)){
            return new StringBuffer();
        }
        // Ids whose text has two or more characters get a leading dot, while single-character ids
        // do not: 12 gives ".12", but 5 gives "5".
        if (categoryId.toString().length() >1){
            return new StringBuffer(".".concat(categoryId+""));
        }
        return new StringBuffer("".concat(categoryId+""));
    }


}
