/*
 * Keeps one process-wide discount window as two long values mirrored into MySharePreference.
 * getInstance lazily builds the single instance from the stored values, the setters and save write
 * them back, and save can also post a DiscountEvent on RxBus.
 */
package com.pelvirix.zwdz.model;

import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.main.DiscountEvent;

public class DiscountModel {
	private static DiscountModel instance = null;
	private boolean requestSuccess = false;
	private long begin = 0;
	private long end = 0;

	public static synchronized DiscountModel getInstance() {
		if (instance == null) {
			instance = new DiscountModel();
			// 第一次初始化
			instance.begin = MySharePreference.getDiscountBegin();
			instance.end = MySharePreference.getDiscountEnd();
		}
		return instance;
	}

	/**
	 * Makes this object the shared instance, even if it was built separately, then marks the
	 * request done and persists both values.
	 */
	public void save(boolean notify) {
		instance = this;
		setRequestSuccess(true);
		MySharePreference.saveDiscountEnd(end);
		MySharePreference.saveDiscountBegin(begin);
		if (notify) {
			RxBus.getInstance().post(new DiscountEvent(hasDiscount()));
		}
	}

	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
		MySharePreference.saveDiscountBegin(begin);
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
		MySharePreference.saveDiscountEnd(end);
	}

	public boolean isRequestSuccess() {
		return requestSuccess;
	}

	public void setRequestSuccess(boolean requestSuccess) {
		this.requestSuccess = requestSuccess;
	}

	// 判断当前是否有优惠
	public boolean hasDiscount() {
		// Example: end 10 and begin 0 gives true; end 10 and begin 1 gives false.
		return end > 0 && begin <= 0;
	}
}
