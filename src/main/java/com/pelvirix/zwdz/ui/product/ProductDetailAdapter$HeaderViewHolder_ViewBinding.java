/*
 * Binds the product header holder to its layout: the constructor looks up each of the twelve
 * header views in source, checking its type, and stores it in the holder's field, and unbind
 * clears all of them and then the target. The holder reads these fields in bindProduct and in its
 * listeners, so every id must exist in the header layout.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.BorderImageView;

public class ProductDetailAdapter$HeaderViewHolder_ViewBinding<T extends ProductDetailAdapter.HeaderViewHolder>
  implements Unbinder
{
  protected T target;

  public ProductDetailAdapter$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // The pager field is filled from the vpProduct id; the field name and the id differ, so
    // renaming either one needs the other side checked.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vpProduct, "field 'viewPager'", ViewPager.class);
    target.llFront = finder.findRequiredViewAsType(source, R.id.llFront, "field 'llFront'", LinearLayout.class);
    // Both thumbnails must be BorderImageView, the type whose setDisplayable the holder calls to
    // mark the front or back image.
    target.imgFront = finder.findRequiredViewAsType(source, R.id.imgFront, "field 'imgFront'", BorderImageView.class);
    target.imgTails = finder.findRequiredViewAsType(source, R.id.imgTails, "field 'imgTails'", BorderImageView.class);
    target.llPosition = finder.findRequiredViewAsType(source, R.id.llPosition, "field 'llPosition'", LinearLayout.class);
    target.tvProductName = finder.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPric = finder.findRequiredViewAsType(source, R.id.tvProductPric, "field 'tvProductPric'", TextView.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
    target.rlStore = finder.findRequiredViewAsType(source, R.id.rlStore, "field 'rlStore'", RelativeLayout.class);
    target.imgStore = finder.findRequiredViewAsType(source, R.id.imgStore, "field 'imgStore'", ImageView.class);
    target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.btnToStore = finder.findRequiredViewAsType(source, R.id.btnToStore, "field 'btnToStore'", Button.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.llFront = null;
    target.imgFront = null;
    target.imgTails = null;
    target.llPosition = null;
    target.tvProductName = null;
    target.tvProductPric = null;
    target.iv_disc = null;
    target.rlStore = null;
    target.imgStore = null;
    target.tvStoreName = null;
    target.btnToStore = null;
    this.target = null;
  }
}
