/*
 * Sends one Statistic, serialised to JSON by fastjson, as a POST to "/statistic/add" through
 * NetworkClient; GifLoader.postStatistic runs it on its own thread.
 */
package com.teltenex.zhichun.util;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Statistic;

class StatisticTask implements Runnable {
    private final Statistic statistic;

    StatisticTask(Statistic statistic) {
        this.statistic = statistic;
    }

    @Override
    public void run() {
        NetworkClient networkClient = new NetworkClient();
        networkClient.post("/statistic/add", JSON.toJSONString(statistic));
    }
}
