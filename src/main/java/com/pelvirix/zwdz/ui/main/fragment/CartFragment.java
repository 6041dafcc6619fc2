/*
 * Shows the logged-in user's cart with a running total, a select-all box and a pay button, or a
 * login prompt when nobody is logged in. Loading starts in requestCart, which fetches team-sale
 * data, hands it to the CartAdapter and asks it to load the cart. The adapter's completion
 * listener then calls updateCartView, which switches between the list and an empty or error page
 * held in a lazily inflated ViewStub. An expired session goes through refreshLogin, which retries
 * requestCart once the token call succeeds, and bus events for a new trade, a login or a logout
 * reload or reset the screen.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.base.SwipeBarBaseFragment;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.CartBean;
import com.pelvirix.zwdz.bean.LoginBean;
import com.pelvirix.zwdz.bean.TeamSaleBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.ui.cart.activity.PayActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.main.activity.MainActivity;
import com.pelvirix.zwdz.ui.main.adapter.CartAdapter;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CartFragment extends SwipeBarBaseFragment {


    public static final String TAG = CartFragment.class.getSimpleName();

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.scb)
    SmoothCheckBox selectAllBox;
    @Bind(R.id.vs_cart_empty)
    ViewStub cartEmptyStub;
    @Bind(R.id.vs_no_login)
    ViewStub noLoginStub;
    @Bind(R.id.rl_bottom)
    RelativeLayout bottomBar;
    @Bind(R.id.ll_sum_coupon)
    LinearLayout couponLayout;
    @Bind(R.id.tv_sum_coupon)
    TextView couponText;

    /**
     * Views from the empty-cart stub; they stay null until updateCartView first inflates it.
     */
    TextView designButton;
    TextView lazyDescText;

    CartAdapter adapter;
    BaseActivity host;

    /**
     * A ViewStub can be inflated only once, so these flags choose between inflate() and a plain
     * visibility change.
     */
    boolean emptyInflated = false;
    boolean noLoginInflated = false;
    // entry point, read from the "from" argument
    int fromType = 1;
    /**
     * Total minus coupon when updatePrice gets a positive coupon, otherwise 0. Passed to PayActivity
     * as "coupon".
     */
    float couponAmount = 0.0F;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void refreshList() {
        adapter.loadCart();
    }

    public static CartFragment newInstance(Bundle bundle) {
        CartFragment fragment = new CartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to sit in a BaseActivity, whose loading dialog, goBack
        // and refreshToken are used below.
        host = (BaseActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle and a missing "from" key both leave the value 1.
            fromType = bundle.getInt("from", 1);
        } else {
            fromType = 1;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fromType == 1) {
            leftButton.setVisibility(View.GONE);
        }
        setTitle(R.string.title_cart);

        // initCart runs only for a logged-in user, so the adapter stays null otherwise;
        // setUserVisibleHint checks for that.
        if (App.isLoggedIn()) {

            initCart();
        } else {
            bottomBar.setVisibility(View.GONE);
            setRefreshEnabled(false);
            updateLoginView(false);
        }
    }

    final void initCart() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        setRefreshEnabled(true);
        tvSum.setText(getString(R.string.money_sign) + "0.0");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made on every call, so a later login replaces whatever list was shown
        // before.
        adapter = new CartAdapter(this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int type, boolean success) {
                // Type 10 ends the refresh spinner and type 11 dismisses the host's loading
                // dialog; any other type does neither, but every completion updates the page.
                if (type == 10) {
                    setRefreshing(false);
                } else if (type == 11) {
                    host.dismissLoading();
                }
                updateCartView(success);
            }
        });
        recyclerView.setAdapter(adapter);
        // Only fromType 2 loads at once here. Posting runs reloadData on a later pass of the main
        // thread, after the current setup has finished.
        if (fromType == 2) {

            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                }
            });
        }
    }

    /**
     * true only hides the login prompt if it exists. false hides the empty page and shows the
     * prompt, inflating it on first use with an action that opens LoginActivity with request code
     * 1.
     */
    private void updateLoginView(boolean isLogin) {
        if (isLogin) {

            if (noLoginInflated) {
                noLoginStub.setVisibility(View.GONE);
            }

        } else {
            if (emptyInflated) {
                cartEmptyStub.setVisibility(View.GONE);

            }
            if (noLoginInflated) {
                noLoginStub.setVisibility(View.VISIBLE);
            } else {
                View view = noLoginStub.inflate();
                noLoginInflated = true;

                TextView actionText = (TextView) view.findViewById(R.id.tv_action);
                actionText.setText(R.string.login_register);
                actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        launchActivity(intent, 1);
                    }
                });
                TextView desc = (TextView) view.findViewById(R.id.tv_smile_desc);
                desc.setText(R.string.cart_no_login);
            }
        }
    }


    /**
     * A non-empty adapter shows the list and the bottom bar. With no items the empty page is shown
     * and the list hidden, and isSuccess picks the message: true gives a start-design button,
     * false a reload button. The listener is replaced on every call, so only the latest one fires.
     */
    private void updateCartView(boolean isSuccess) {
        if (adapter.getDataCount() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            bottomBar.setVisibility(View.VISIBLE);
            if (emptyInflated) {
                cartEmptyStub.setVisibility(View.GONE);
            }
        } else {

            if (!emptyInflated) {
                View view = cartEmptyStub.inflate();
                emptyInflated = true;
                designButton = (TextView) view.findViewById(R.id.tv_design);
                lazyDescText = (TextView) view.findViewById(R.id.tv_lazy_des);
            } else {
                cartEmptyStub.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.GONE);

            if (isSuccess) {
                designButton.setText(R.string.begin_design);
                designButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The cast means this branch expects the host to be
                                                        // a MainActivity whenever fromType is not 2.
                                                        if (fromType == 2) {
                                                            host.goBack(1);
                                                        } else {
                                                            ((MainActivity) host).selectTab(2, true);
                                                        }
                                                    }
                                                }
                );
                lazyDescText.setText(R.string.cart_empty_desc);
            } else {
                designButton.setText(R.string.reload);
                designButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The list is shown and the empty page hidden before
                                                        // reloading, so the spinner is visible while the
                                                        // request runs.
                                                        CartFragment.this.swipeRefreshLayout.setVisibility(View.VISIBLE);
                                                        CartFragment.this.cartEmptyStub.setVisibility(View.GONE);
                                                        reloadData();

                                                    }
                                                }
                );
                lazyDescText.setText(R.string.reload_desc);
            }
        }
    }


    /**
     * Turns the spinner on, then starts the two-step load; it is turned off by the adapter
     * listener when it reports type 10, or by onRequestFailed.
     */
    public void reloadData() {
        setRefreshing(true);
        requestCart();
    }

    final void requestCart() {
        // The cart is loaded only after team-sale data arrives, because the adapter gets
        // setTeamSale before loadCart.
        TeamSaleBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return TeamSaleBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                onRequestFailed();
            }


            @Override
            public void onResponse(Object response) {
                TeamSaleBean saleBean = (TeamSaleBean) response;

                if (saleBean.isSuccess()) {
                    adapter.setTeamSale(saleBean);
                    adapter.loadCart();
                } else if (saleBean.isExpired()) {
                    refreshLogin();
                } else {
                    ToastUtils.showError(saleBean.getMsg());
                    onRequestFailed();
                }
            }
        }, host);

    }


    final void refreshLogin() {

        // A successful token result re-runs requestCart; an unsuccessful result or an error falls
        // back to onRequestFailed.
        host.refreshToken(new Subscriber() {
                          @Override
                          public void onCompleted() {

                          }

                          @Override
                          public void onNext(Object o) {
                              handleResult((BaseBean) o);
                          }

                          @Override
                          public void onError(Throwable e) {
                              onRequestFailed();
                          }

                          public void handleResult(BaseBean bean) {
                              if (bean.isSuccess()) {
                                  requestCart();
                              } else {
                                  onRequestFailed();
                              }

                          }
                      }


        );
    }


    /**
     * Shared failure path: it shows a toast, stops the spinner and shows the empty page in its
     * reload form.
     */
    final void onRequestFailed() {
        ToastUtils.showError(R.string.error_get_data);
        setRefreshing(false);
        updateCartView(false);
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        // The bus is observed on the Android main thread because every handler below changes
        // views.
        compositeSubscription = RxUtils.newIfUnsubscribed(compositeSubscription);
        compositeSubscription.add(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                       @Override
                       public void call(Object o) {
                           if (o instanceof PayActivity.TradeGeneratedEvent) {

                               // A trade event from PayActivity reloads the cart.
                               reloadData();
                           } else if (o instanceof LoginBean) {
                               // On login the prompt is hidden and initCart builds a fresh adapter
                               // before the reload, since a logged-out start never created one.
                               updateLoginView(true);
                               initCart();
                               reloadData();
                           } else if (o instanceof MineFragment.LogoutEvent) {

                               bottomBar.setVisibility(View.GONE);
                               setRefreshEnabled(false);
                               // Logout clears the shown rows, hides the list and shows the login
                               // prompt; the adapter object itself is kept.
                               recyclerView.removeAllViews();

                               swipeRefreshLayout.setVisibility(View.GONE);
                               updateLoginView(false);
                           }
                       }
                   }

        ));

    }

    /**
     * Example: totalSum 100 and couponValue 20 show the money sign plus "100.0", show the coupon
     * row with "20.0" and set couponAmount to 80. A couponValue of 0 or less hides the row and
     * resets couponAmount to 0.
     */
    public void updatePrice(float totalSum, float couponValue, boolean isSelectAll) {
        String sign = getString(R.string.money_sign);
        tvSum.setText(sign + totalSum);
        if (couponValue > 0) {
            couponAmount = (totalSum - couponValue);
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText(sign + couponValue);

        } else {
            couponAmount = 0.0F;
            couponLayout.setVisibility(View.GONE);

        }
        selectAllBox.setChecked(isSelectAll);
    }

    @OnClick({R.id.iv_bar_left, R.id.btn_pay, R.id.scb})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.scb:
                // The box is toggled by hand from its current state, and the adapter is then given
                // the new state so every row follows it.
                boolean historyState = selectAllBox.isChecked();
                selectAllBox.setChecked(!historyState, true);
                adapter.checkAll(selectAllBox.isChecked());
                break;

            case R.id.iv_bar_left:
                host.goBack(1);
                break;
            case R.id.btn_pay:
                ArrayList<CartBean.ItemsEntity> itemList = adapter.getCheckedItems();
                // Pay needs at least one checked item. The list goes into the intent as the
                // Serializable extra "selected", with couponAmount as "coupon", and the activity
                // starts with request code 1.
                if (itemList != null && itemList.size() != 0) {
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selected", itemList);
                    intent.putExtras(bundle);
                    intent.putExtra("coupon", couponAmount);
                    launchActivity(intent, 1);
                } else {
                    ToastUtils.show(R.string.must_select_product);
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads when the tab becomes visible, but only for a logged-in user whose adapter exists
        // and while no refresh is running. A non-null adapter also means initCart has already run
        // on a created view.
        if (isVisibleToUser && App.isLoggedIn() && adapter != null && !swipeRefreshLayout.isRefreshing()) {

            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                }
            });
        }
    }


}
