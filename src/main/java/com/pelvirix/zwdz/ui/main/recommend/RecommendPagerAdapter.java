/*
 * Supplies the pager's pages, one card inflated fresh per position and removed again on destroy.
 * Once the fragment hands it a list, each card loads its theme image and stores its position as a
 * tag. A tap on a card reads that tag back to open the matching theme's detail screen.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.ui.main.theme.ThemeDetailActivity;

import java.util.List;

public class RecommendPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private RecommendFragment fragment;
    private List<HomeThemeModel> themes;
    private LayoutInflater inflater;

    public RecommendPagerAdapter(RecommendFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
    }

    public void setThemes(List<HomeThemeModel> themes) {
        this.themes = themes;
    }

    @Override
    public int getCount() {
        // Before any list is set, 8 empty placeholder cards are shown; an empty list gives zero
        // pages.
        return themes == null ? 8 : themes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so on a data change the pager rebuilds all cards from
        // the new list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_main_recommend, container, false);
        if (themes != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_recommend);
            CardView cardView = (CardView) view.findViewById(R.id.cardView);
            // onClick reads this tag back to pick the theme.
            cardView.setTag(position);
            cardView.setOnClickListener(this);
            HomeThemeModel model = themes.get(position);
            Glide.with(fragment).load(model.getSrc()).asBitmap().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.SOURCE).g().into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Placeholder cards have no listener, and this guard covers a list that was cleared.
        if(themes!=null && !themes.isEmpty()){
            int position = (Integer) v.getTag();
            HomeThemeModel theme = themes.get(position);
            ThemeDetailActivity.start(fragment.getContext(), theme);
        }
    }
}
