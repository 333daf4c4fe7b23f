package com.teltenex.zhichun.ui.event;

//当前页面需要刷新下数据
public class TabHomeLoadDataEvent extends BaseEvent {
}
