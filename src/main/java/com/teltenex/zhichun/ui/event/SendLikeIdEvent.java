/*
 * Carries a MomentModel list; the unchecked cast lets wrong element types fail only when elements
 * are read.
 */
package com.teltenex.zhichun.ui.event;

import com.teltenex.zhichun.model.MomentModel;

import java.util.List;

public class SendLikeIdEvent extends BaseEvent {
	public List<MomentModel> mLikeId;

	@Override
	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mLikeId = (List<MomentModel>) objs[0];
		}
	}
}
