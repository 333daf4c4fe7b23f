/*
 * How another user relates to the viewer, schoolmate or stranger, each with a code and a display
 * tag. parse matches the code exactly and returns null for any other string, including null.
 */
package com.teltenex.zhichun.model.emue;

public enum RelationType {
    SCHOOLMATE("schoolmate","校友"),       //同校学生
    STRANGER("stranger","路人");       //路人

    private String type;
    private String tag;


    RelationType(String type,String tag) {
        this.type = type;
        this.tag=tag;
    }

    public static RelationType parse(String string) {
        RelationType[] types = RelationType.values();
        for (RelationType type : types) {
            if (type.getValue().equals(string)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return type;
    }

    public String getTag(){
        return tag;
    }
}
