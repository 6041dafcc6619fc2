package com.pelvirix.zwdz.ui.zwmsg.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DeleteAddressBean;
import com.pelvirix.zwdz.bean.DeleteZWMsgBean;
import com.pelvirix.zwdz.bean.SetZWMsgUnreadBean;
import com.pelvirix.zwdz.bean.ZWMsgBean;
import com.pelvirix.zwdz.dialog.DeleteAlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.zwmsg.activity.ZWMsgActivity;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscriber;

/**
 * Lists messages fetched page by page and handles per-row delete and read/unread actions. The
 * REQUEST_* codes name the operation both to the listener and to the retry-after-login path.
 */
public class ZWMsgAdapter extends RecyclerView.Adapter {
	public static final int REQUEST_LIST = 10;
	public static final int REQUEST_DELETE = 11;
	public static final int REQUEST_SET_UNREAD = 12;
	OnRequestCompletedListener listener;
	List<ZWMsgBean.ListEntity> list;
	ZWMsgActivity activity;
	int page = 1;
	/**
	 * Row chosen by the last tap or swipe action, or -1 for none. A retry re-reads it, so it must
	 * stay unchanged until the retried request ends.
	 */
	int selectedPosition = -1;
	private boolean editMode = false;

	public ZWMsgAdapter(ZWMsgActivity act) {
		activity = act;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return createItemViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((ViewHolder) holder, position);
	}

	public void setOnRequestCompletedListener(OnRequestCompletedListener l) {
		listener = l;
	}

	public List<ZWMsgBean.ListEntity> getList() {
		return list;
	}

	public void setList(List<ZWMsgBean.ListEntity> list) {
		this.list = list;
	}

	public void setEditMode(boolean b) {
		editMode = b;
		// Every row swaps its arrow for a checkbox, so all rows are rebound, not just one.
		notifyDataSetChanged();
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int position) {
		View v = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.item_zw_msg, parent, false);
		return new ViewHolder(v);
	}

	public void bindItemViewHolder(ViewHolder holder, int position) {
		ZWMsgBean.ListEntity data = list.get(position);
		holder.item = data;
		SpannableString timeTxt;
		if (data.isNotRead()) {
			// The unread label is appended to the time. For a 5-character time, characters 0–5 are
			// gray and the rest is red.
			String desc = data.getPushTime() +
					activity.getString(R.string.unread);
			int timeLen = data.getPushTime().length();
			timeTxt = new SpannableString(desc);
			timeTxt.setSpan(new ForegroundColorSpan(activity.getResources()
							.getColor(R.color.light_gray_4)),
					0, timeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			timeTxt.setSpan(new ForegroundColorSpan(Color.RED),
					timeLen, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.setUnreadView.setText(R.string.set_read);
		} else {
			timeTxt = new SpannableString(data.getPushTime());
			timeTxt.setSpan(new ForegroundColorSpan(activity.getResources()
							.getColor(R.color.light_gray_4)),
					0, data.getPushTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Rows are recycled, so this row is shown again in case it was hidden for an earlier
			// item.
			holder.setUnreadView.setVisibility(View.VISIBLE);
			holder.setUnreadView.setText(R.string.set_unread);
		}
		holder.timeView.setText(timeTxt);
		holder.titleView.setText(data.getTitle());
		holder.descView.setText(data.getDesc());
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	public void refresh() {
		page = 1;
		requestPage();
	}

	public void loadNextPage() {
		page++;
		requestPage();
	}

	final void requestPage() {
		// Callbacks call the listener without a null check, so it must be set before any request
		// finishes.
		ZWMsgBean.fromServer(page, new Callback<ZWMsgBean>() {
			@Override
			public ZWMsgBean parseNetworkResponse(Response response) throws Exception {
				return ZWMsgBean.syncParse(response.body().string());
			}

			@Override
			public void onResponse(ZWMsgBean response) {
				if (response.isSuccess()) {
					// Page 1 replaces the list and later pages append to it, so a later page needs
					// a list that is already loaded.
					if (page == 1) {
						setList(response.getList());
					} else {
						list.addAll(response.getList());
					}
					// Pages hold 15 items. A page of 14 or fewer is taken as the last one, so
					// load-more is turned off.
					if (response.getList().size() < 15) {//一页显示15条
						activity.setLoadMoreEnabled(false);
					}
					notifyDataSetChanged();
					listener.onRequestCompleted(REQUEST_LIST, true);
				} else {
					if (response.isExpired()) {
						retryAfterLogin(REQUEST_LIST);
					} else {
						onRequestFailed(REQUEST_LIST);
					}
				}
			}

			@Override
			public void onError(Call call, Exception e) {
				onRequestFailed(REQUEST_LIST);
			}
		}, activity);
	}

	final void deleteItem() {
		activity.showLoadingDialog(R.string.delete_loading);
		DeleteZWMsgBean.fromServer(list.get(selectedPosition).getId(),
				new Callback<DeleteAddressBean>() {
					@Override
					public DeleteAddressBean parseNetworkResponse(Response response) throws Exception {
						return DeleteAddressBean.syncParse(response.body().string());
					}

					@Override
					public void onResponse(DeleteAddressBean response) {
						if (response.isSuccess()) {
							list.remove(selectedPosition);
							// The +1 undoes the one-step shift taken off getAdapterPosition() when selectedPosition
							// was set.
							notifyItemRemoved(selectedPosition + 1);
							listener.onRequestCompleted(REQUEST_DELETE, true);
						} else {
							if (response.isExpired()) {
								retryAfterLogin(REQUEST_DELETE);
							} else {
								onRequestFailed(REQUEST_DELETE);
							}
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						onRequestFailed(REQUEST_DELETE);
					}
				}, activity);
	}

	final void toggleReadStatus() {
		activity.showLoadingDialog(R.string.umeng_socialize_text_waitting);
		// The entity is captured so the callback flips the same object even if the list changes
		// meanwhile.
		final ZWMsgBean.ListEntity entity = list.get(selectedPosition);
		// The value sent depends on the current state. The local flag flips only after the server
		// succeeds.
		String readable = entity.isNotRead() ? "3" : "1";
		SetZWMsgUnreadBean.fromServer(entity.getId(),
				readable, new Callback<SetZWMsgUnreadBean>() {
					@Override
					public SetZWMsgUnreadBean parseNetworkResponse(Response response) throws Exception {
						return SetZWMsgUnreadBean.syncParse(response.body().string());
					}

					@Override
					public void onResponse(SetZWMsgUnreadBean response) {
						if (response.isSuccess()) {
							if (entity.isNotRead()) {
								entity.setReaded();
							} else {
								entity.setUnRead();
							}
							notifyDataSetChanged();
							listener.onRequestCompleted(REQUEST_SET_UNREAD, true);
							selectedPosition = -1;
						} else {
							if (response.isExpired()) {
								retryAfterLogin(REQUEST_SET_UNREAD);
							} else {
								onRequestFailed(REQUEST_SET_UNREAD);
							}
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						onRequestFailed(REQUEST_SET_UNREAD);
					}
				}, activity);
	}

	/**
	 * After a successful login, the same request runs again with the current page and
	 * selectedPosition.
	 */
	final void retryAfterLogin(final int code) {
		activity.relogin(new Subscriber<BaseBean>() {
			@Override
			public void onNext(BaseBean result) {
				if (result.isSuccess()) {
					switch (code) {
						case REQUEST_LIST:
							requestPage();
							break;
						case REQUEST_DELETE:
							deleteItem();
							break;
						case REQUEST_SET_UNREAD:
							toggleReadStatus();
							break;
					}
				} else {
					onRequestFailed(code);
				}
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				onRequestFailed(code);
			}
		});
	}

	final void onRequestFailed(int code) {
		switch (code) {
			case REQUEST_LIST:
				ToastUtils.show(R.string.error_get_data);
				if (page > 1)
					page--;
				break;
			case REQUEST_DELETE:
				ToastUtils.show(R.string.delete_failed);
				break;
			case REQUEST_SET_UNREAD:
				ToastUtils.show(R.string.failed);
				break;
		}
		// Every failure still reports false, so the caller can close its loading state.
		listener.onRequestCompleted(code, false);
	}

	public void markSelectedRead() {
		// Does nothing when no row is selected.
		if (selectedPosition >= 0) {
			list.get(selectedPosition).setStatus("3");
			notifyDataSetChanged();
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@Bind(R.id.sml)
		SwipeMenuLayout swipeLayout;
		@Bind(R.id.scb)
		SmoothCheckBox checkBox;
		@Bind(R.id.tv_time)
		TextView timeView;
		@Bind(R.id.tv_title)
		TextView titleView;
		@Bind(R.id.tv_desc)
		TextView descView;
		@Bind(R.id.tv_delete)
		TextView deleteView;
		@Bind(R.id.tv_set_unread)
		TextView setUnreadView;
		@Bind(R.id.iv_arrow)
		ImageView arrowView;
		ZWMsgBean.ListEntity item;

		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			deleteView.setOnClickListener(this);
			setUnreadView.setOnClickListener(this);
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Taps on the row itself arrive here only when the row's root view carries the id sml.
			switch (v.getId()) {
				case R.id.sml:
					selectedPosition = getAdapterPosition() - 1;
					activity.openDetail(item.getUrl(), !item.isNotRead(), item.getId());
					break;
				case R.id.tv_delete:
					swipeLayout.closeMenu();
					selectedPosition = getAdapterPosition() - 1;
					DeleteAlertDialog dialog = new DeleteAlertDialog(activity, null,
							activity.getString(R.string.del_zwmsg_warn));
					dialog.setOnPositiveListener(new OnPositiveListener() {
						@Override
						public void onPositive() {
							deleteItem();
						}
					});
					dialog.setSureText(R.string.letter_delete_yes);
					dialog.show();
					break;
				case R.id.tv_set_unread:
					swipeLayout.closeMenu();
					selectedPosition = getAdapterPosition() - 1;
					toggleReadStatus();
					break;
			}
		}
	}
}
