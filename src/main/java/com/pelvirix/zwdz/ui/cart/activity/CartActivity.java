/*
 * Standalone cart screen. It hosts a CartFragment in fl_cart_content and passes it "from" =
 * MODE_VIEW, using the same mode constants CouponActivity reads from its intent.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.os.Bundle;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.ui.main.fragment.CartFragment;

/**
 * 购物车界面
 */
public class CartActivity extends BaseActivity {

    /**
     * Mode values passed under the key "from"; MODE_SELECT is CouponActivity's default.
     */
    public static final int MODE_SELECT = 1;
    public static final int MODE_VIEW = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putInt("from", MODE_VIEW);
        CartFragment fragment = CartFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_content, fragment).commit();
    }

}
