/*
 * Numeric account states, with a lookup from the stored integer.
 */
package com.teltenex.zhichun.model.emue;

/**
 *用户使用状态的枚举提供类
 *
 */
public enum Status {

    DATA_NULL(0),
    NORMAL(1),    //正常
    LOCKED(2),      //封号
    HIDDEN(3),      //回收站
    UNCHECK(4),      //未签到
    GUEST(5);       //游客

    private final int state;

    Status(int state) {
        this.state = state;
    }

    public static Status parse(Integer value) {
        // This check comes first because comparing an int to a null Integer would throw on
        // unboxing. Null maps to DATA_NULL, and an unknown code such as 9 returns null.
        if(value == null){
            return DATA_NULL;
        }
        Status[] statuses = Status.values();
        for (Status status : statuses) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return null;
    }

    public int getValue() {
        return state;
    }
}
