/*
 * Feeds a RecyclerView for a product page: a header with color swatches, price and store info, a
 * three-tab bar, then the selected tab's section (description text and images, up to three
 * comments, or a common-problem web page), then same-style and same-theme product rows. Callers
 * pass data through setDetail, setComments, setDesProducts and setThemeProducts; each builds its
 * own sub-list, and rebuildItems joins productItems, the sub-list picked by tabIndex and
 * sameProItems into items before a full refresh. Tab clicks in TabViewHolder change tabIndex and
 * rebuild. Each row's viewType picks its holder in onCreateViewHolder, while onBindViewHolder
 * dispatches by holder class. Whenever rebuildItems runs without a detail model, items holds only
 * an empty placeholder row.
 */
package com.pelvirix.zwdz.ui.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailImgModel;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.model.product.ProductDetailProblemModel;
import com.pelvirix.zwdz.model.product.ProductDetailProductModel;
import com.pelvirix.zwdz.model.product.ProductDetailSameProModel;
import com.pelvirix.zwdz.model.product.ProductDetailTabModel;
import com.pelvirix.zwdz.model.product.ProductDetailViewType;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.BorderImageView;
import com.pelvirix.zwdz.weiget.CircleBorderView;
import com.pelvirix.zwdz.weiget.CircleImageView;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids stored on each ProductDetailViewType and returned by getItemViewType;
     * onCreateViewHolder switches on them, so each value must stay distinct and match the model
     * class that onBindViewHolder casts to.
     */
    private final int viewTypeEmpty = 0;
    private final int viewTypeHeader = 1;
    private final int viewTypeTab = 2;
    private final int viewTypeDetailText = 3;
    private final int viewTypeImage = 4;
    private final int viewTypeComment = 5;
    private final int viewTypeAllComment = 6;
    private final int viewTypeProblem = 7;
    private final int viewTypeSameTitle = 8;
    private final int viewTypeSameDesProduct = 9;
    private final int viewTypeSameThemeProduct = 10;
    private final int viewTypeNoComment = 12;   //无评论

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The flat list the RecyclerView shows; it is never edited directly but cleared and refilled
     * from the sub-lists below by rebuildItems.
     */
    private ArrayList<ProductDetailViewType> items = new ArrayList<>();
    private ArrayList<ProductDetailViewType> productItems;      //商品信息及tab页面项
    private ArrayList<ProductDetailViewType> sameProItems;      //相同款式及相同主题商品页面项
    private List<ProductDetailViewType> descItems;              //详情：图文相间
    private List<ProductDetailViewType> commentItems;           //评价列表
    private List<ProductDetailViewType> problemItems;           //常见问题
    private ProductDetailSameProModel sameDesModel;             //相同款式 模型
    private ProductDetailSameProModel sameThemeModel;           //相同主题 模型

    /**
     * Set in buildColorCircles to the first image of the color whose id matches the header's
     * appearance id; left unchanged when that color has no images.
     */
    private String selectedImg;         //当前选中颜色的图片
    /**
     * 0 shows the description section, 1 the comments, 2 the common problems; these match the tab
     * positions added in TabViewHolder.
     */
    private int tabIndex = 0;           //选中tab
    /**
     * Copied from the detail model in buildDescItems and rendered as HTML by
     * DetailTextViewHolder.bindText.
     */
    private String imgDescText;         //详情中关于图片的文字
    private String emptyText = "";      //无数据时的提示文案

    private ProductDetailModel detailModel;
    private ProductDetailPresenter presenter;
    private OnProductDetailListener listener;

    /**
     * The inflater built here from the activity is shared by every holder creation, including the
     * nested photo and product strips.
     */
    public ProductDetailAdapter(Activity activity, ProductDetailPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Order matters: both sub-lists are built from the new model before rebuildItems joins them. A
     * null model leaves the previous sub-lists in place, but rebuildItems then shows only the
     * empty placeholder.
     */
    public void setDetail(ProductDetailModel detailModel) {
        this.detailModel = detailModel;
        buildProductItems();
        buildDescItems();
        rebuildItems();
    }

    /**
     * 商品简要信息
     */
    private void buildProductItems() {
        // A null model leaves productItems as it was instead of clearing it.
        if (detailModel != null) {
            productItems = new ArrayList<>();

            // The header row gets its own copy of the model's fields; the header holder later
            // changes its appearance id when another color is swiped to, alongside detailModel's.
            ProductDetailProductModel product = new ProductDetailProductModel();
            product.setViewType(viewTypeHeader);
            product.setAppearanceId(detailModel.getAppearanceId());
            product.setAppearanceList(detailModel.getAppearanceList());
            product.setAppearanceName(detailModel.getAppearanceName());
            product.setImgDesc(detailModel.getImgDesc());
            product.setName(detailModel.getName());
            product.setPrice(detailModel.getPrice());
            product.setStore_name(detailModel.getStore_name());
            product.setStore_url(detailModel.getStore_url());
            product.setIs_store(detailModel.getIs_store());
            product.setCode(detailModel.getCode());
            product.setStore_code(detailModel.getStore_code());
            product.setStore_image(detailModel.getStore_image());
            productItems.add(product);

            // The tab row carries no data; its view type alone tells the adapter to create the tab
            // bar.
            ProductDetailTabModel tab = new ProductDetailTabModel();
            tab.setViewType(viewTypeTab);
            productItems.add(tab);
        }
    }

    /**
     * 商品详情：图文相间
     */
    private void buildDescItems() {
        if (detailModel != null) {
            // A fresh list each call, so a second setDetail replaces rather than appends the
            // description rows.
            descItems = new ArrayList<>();
            // The text row is added only for non-empty text, then one image row per description
            // entry in order; for example, text plus three pictures gives four rows, and no text
            // with three pictures gives three.
            if (!TextUtils.isEmpty(detailModel.getImgDesc())) {
                imgDescText = detailModel.getImgDesc();
                ProductDetailViewType detailTextModel = new ProductDetailViewType();
                detailTextModel.setViewType(viewTypeDetailText);
                descItems.add(detailTextModel);
            }
            if (detailModel.getDescription() != null && detailModel.getDescription().size() > 0) {
                for (int i = 0; i < detailModel.getDescription().size(); i++) {
                    ProductDetailImgModel img = new ProductDetailImgModel(detailModel.getDescription().get(i));
                    img.setViewType(viewTypeImage);
                    descItems.add(img);
                }
            }
        }
    }

    /**
     * 无数据时的提示文案
     *
     * @param text 提示文字
     */
    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    /**
     * 商品评论
     */
    public void setComments(List<ProductCommentModel> datas) {
        // Always replaces the comment list: the first three comments become rows, an all-comments
        // link row follows only when there are more than three, and null or empty input gives a
        // single no-comment row. For example, five comments give three comment rows plus the link
        // (four rows), while exactly three give three rows and no link.
        commentItems = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            boolean hasAllComment = datas.size() > 3;
            for (int i = 0; i < datas.size(); i++) {
                if (i < 3) {
                    ProductDetailCommentModel comment = new ProductDetailCommentModel(datas.get(i));
                    comment.setViewType(viewTypeComment);
                    commentItems.add(comment);
                }
            }
            if (hasAllComment) {
                ProductDetailViewType allComment = new ProductDetailViewType();
                allComment.setViewType(viewTypeAllComment);
                commentItems.add(allComment);
            }
        } else {
            ProductDetailViewType noComment = new ProductDetailViewType();
            noComment.setViewType(viewTypeNoComment);
            commentItems.add(noComment);
        }
        // Only rebuild when the comments tab is visible; otherwise the new list waits until a tab
        // switch calls rebuildItems.
        if (tabIndex == 1) {
            rebuildItems();
        }
    }

    /**
     * 常见问题
     */
    public void buildProblemItems() {
        // Safe to call repeatedly: the single problem row is added only while the list is empty,
        // so later calls change nothing.
        if (problemItems == null) {
            problemItems = new ArrayList<>();
        }
        if (problemItems.size() <= 0) {
            ProductDetailProblemModel problem = new ProductDetailProblemModel();
            problem.setViewType(viewTypeProblem);
            problemItems.add(problem);
        }
    }

    /**
     * 相同款式
     */
    public void setDesProducts(List<ProductModel> datas) {
        // Null or empty input is ignored and keeps any earlier same-style model; otherwise the
        // model is replaced and buildSameProItems rebuilds the section and the whole list.
        if (datas != null && datas.size() > 0) {
            sameDesModel = new ProductDetailSameProModel();
            sameDesModel.setProductModels(datas);
            sameDesModel.setViewType(viewTypeSameDesProduct);
            buildSameProItems();
        }
    }

    /**
     * 相同主题
     */
    public void setThemeProducts(List<ProductModel> datas) {
        // Same rule as setDesProducts, for the same-theme model.
        if (datas != null && datas.size() > 0) {
            sameThemeModel = new ProductDetailSameProModel();
            sameThemeModel.setProductModels(datas);
            sameThemeModel.setViewType(viewTypeSameThemeProduct);
            buildSameProItems();
        }
    }

    /**
     * 相同款式and相同主题
     */
    public void buildSameProItems() {
        // Rebuilt from scratch on every call, in the order title, same-style, same-theme; each
        // model is included only if it has products.
        if (sameProItems == null) {
            sameProItems = new ArrayList<>();
        } else {
            sameProItems.clear();
        }
        if (sameDesModel != null && sameDesModel.getProductModels() != null && sameDesModel.getProductModels().size() > 0) {
            sameProItems.add(sameDesModel);
        }
        if (sameThemeModel != null && sameThemeModel.getProductModels() != null && sameThemeModel.getProductModels().size() > 0) {
            sameProItems.add(sameThemeModel);
        }
        // The title row goes in front only when at least one section exists; for example, with
        // just a same-theme model the list becomes title then theme, two rows.
        if (sameProItems != null && sameProItems.size() > 0) {
            ProductDetailViewType sameProTitle = new ProductDetailViewType();
            sameProTitle.setViewType(viewTypeSameTitle);
            sameProItems.add(0, sameProTitle);
        }
        // Always rebuilds, even before setDetail, in which case the adapter shows the empty
        // placeholder.
        rebuildItems();
    }

    /**
     * 添加空视图
     */
    private void addEmptyItem() {
        ProductDetailViewType empty = new ProductDetailViewType();
        empty.setViewType(viewTypeEmpty);
        items.add(empty);
    }

    /**
     * items becomes productItems, then the section picked by tabIndex, then sameProItems; nothing
     * but the empty row is shown without a detail model, and nothing at all if productItems is
     * empty. For example, on tab 1 with five comments and both same-product models: header, tab,
     * three comments, link, title, style, theme, nine rows.
     */
    private void rebuildItems() {
        items.clear();
        if (detailModel != null) {
            if (productItems != null && productItems.size() > 0) {
                items.addAll(productItems);
                switch (tabIndex) {
                    case 0:     //详情
                        if (descItems != null) {
                            items.addAll(descItems);
                        }
                        break;
                    case 1:     //评价
                        if (commentItems != null) {
                            items.addAll(commentItems);
                        }
                        break;
                    case 2:     //常见问题
                        // The problem row list is created lazily on the first visit to tab 2.
                        if (problemItems != null) {
                            items.addAll(problemItems);
                        } else {
                            buildProblemItems();
                            items.addAll(problemItems);
                        }
                        break;
                }
                if (sameProItems != null && sameProItems.size() > 0) {
                    items.addAll(sameProItems);
                }
            }
        } else {
            addEmptyItem();
        }
        // A full refresh rather than ranged notifications, since tab switches change every row
        // after the tab bar.
        notifyDataSetChanged();
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeEmpty:
                View emptyView = inflater.inflate(R.layout.item_normal_empty, parent, false);
                viewHolder = new NormalEmptyViewHolder(emptyView);
                break;
            case viewTypeHeader:
                View view = inflater.inflate(R.layout.item_product_detail_product, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case viewTypeTab:
                View tabView = inflater.inflate(R.layout.item_product_detail_tab, parent, false);
                viewHolder = new TabViewHolder(tabView);
                break;
            case viewTypeDetailText:
                TextView textView = new TextView(activity);
                viewHolder = new DetailTextViewHolder(textView);
                break;
            case viewTypeImage:
                ImageView imageView = new ImageView(activity);
                viewHolder = new ImgViewHolder(imageView);
                break;
            case viewTypeComment:
                View commentView = inflater.inflate(R.layout.item_product_detail_comment, parent, false);
                viewHolder = new CommentViewHolder(commentView);
                break;
            case viewTypeAllComment:
                View allCommentView = inflater.inflate(R.layout.item_product_detail_all_comment, parent, false);
                viewHolder = new AllCommentViewHolder(allCommentView);
                break;
            case viewTypeProblem:
                View problemView = inflater.inflate(R.layout.item_product_detail_common_problem, parent, false);
                viewHolder = new CommonProblemViewHolder(problemView);
                break;
            case viewTypeSameTitle:
                View sameTitleView = inflater.inflate(R.layout.item_product_detail_same_pro_title, parent, false);
                viewHolder = new SameProTitleViewHolder(sameTitleView);
                break;
            case viewTypeSameDesProduct:
                View sameDesView = inflater.inflate(R.layout.item_product_detail_same_pro, parent, false);
                viewHolder = new SameDesProductViewHolder(sameDesView);
                break;
            case viewTypeSameThemeProduct:
                View sameThemeView = inflater.inflate(R.layout.item_product_detail_same_pro, parent, false);
                viewHolder = new SameThemeProductViewHolder(sameThemeView);
                break;
            case viewTypeNoComment:
                View noCommentView = inflater.inflate(R.layout.item_product_detail_no_comment, parent, false);
                viewHolder = new NoCommentViewHolder(noCommentView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bindProduct((ProductDetailProductModel) items.get(position));
        } else if (holder instanceof TabViewHolder) {
            TabViewHolder tabHolder = (TabViewHolder) holder;
            tabHolder.bindTabs();
        } else if (holder instanceof DetailTextViewHolder) {
            DetailTextViewHolder detailTextHolder = (DetailTextViewHolder) holder;
            detailTextHolder.bindText();
        } else if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
            imgViewHolder.bindImage((ProductDetailImgModel) items.get(position));
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.bindComment((ProductDetailCommentModel) items.get(position));
        } else if (holder instanceof AllCommentViewHolder) {
            AllCommentViewHolder allCommentViewHolder = (AllCommentViewHolder) holder;
            allCommentViewHolder.setProductId(detailModel.getId());
        } else if (holder instanceof SameProTitleViewHolder) {

        } else if (holder instanceof SameDesProductViewHolder) {
            SameDesProductViewHolder desProHolder = (SameDesProductViewHolder) holder;
            desProHolder.bindProducts(sameDesModel.getProductModels());
        } else if (holder instanceof SameThemeProductViewHolder) {
            SameThemeProductViewHolder themeProHolder = (SameThemeProductViewHolder) holder;
            themeProHolder.bindProducts(sameThemeModel.getProductModels());
        } else if (holder instanceof CommonProblemViewHolder) {
            CommonProblemViewHolder problemHolder = (CommonProblemViewHolder) holder;
            problemHolder.bindProblem((ProductDetailProblemModel) items.get(position));
        } else if (holder instanceof NoCommentViewHolder) {
        } else if (holder instanceof NormalEmptyViewHolder) {
            NormalEmptyViewHolder emptyViewHolder = (NormalEmptyViewHolder) holder;
            emptyViewHolder.setEmptyText(emptyText, R.mipmap.ic_no_collect);
        }
    }

    @Override
    public int getItemCount() {
        // items is created at declaration, so in practice this returns its size.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's stored view type drives holder creation; positions come from the current
        // items list.
        return items.get(position).getViewType();
    }

    public void setListener(OnProductDetailListener listener) {
        this.listener = listener;
    }

    public interface OnProductDetailListener {
        void onDetailClick();
    }

    /**
     * Shows images, color swatches, price and store info for one product. With several colors the
     * pager's pages stand for colors; with one color that has more than one image, tailImgs holds
     * the images after the first and page changes only move the front/back highlight.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vpProduct)
        ViewPager viewPager;                //商品图片滑动容器
        @BindView(R.id.llFront)
        LinearLayout llFront;               //正反面布局
        @BindView(R.id.imgFront)
        BorderImageView imgFront;           //商品正面
        @BindView(R.id.imgTails)
        BorderImageView imgTails;           //商品反面
        @BindView(R.id.llPosition)
        LinearLayout llPosition;            //小圆点容器
        @BindView(R.id.tvProductName)
        TextView tvProductName;             //商品名称
        @BindView(R.id.tvProductPric)
        TextView tvProductPric;             //商品价格
        @BindView(R.id.iv_disc)
        ImageView iv_disc;
        @BindView(R.id.rlStore)
        RelativeLayout rlStore;             //门店布局
        @BindView(R.id.imgStore)
        ImageView imgStore;                 //门店头像
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;               //门店名称
        @BindView(R.id.btnToStore)
        Button btnToStore;                  //进店逛逛

        /**
         * Border widths passed to CircleBorderView.setBorderSizes: the selected swatch gets 1.5 in
         * the first slot, every other swatch gets it in the third.
         */
        private final float selectedBorderWidth = 1.5f;
        private final float unselectedBorderWidth = 0f;
        /**
         * Index in colorList of the color whose id equals the header's appearance id; it keeps its
         * old value when no id matches.
         */
        private int selectedIndex = 0;

        private ProductDetailProductModel product;
        private List<ProductDetailModel.ColorList> colorList;
        private List<String> tailImgs;
        private ProductDetailColorImgAdapter colorImgAdapter;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * buildColorCircles must run before bindFrontTailImgs, which reads the selectedIndex it
         * sets. The pager adapter is made once per holder and only refreshed on later binds.
         * setListeners runs even for null data.
         */
        public void bindProduct(ProductDetailProductModel data) {
            if (data != null) {
                this.product = data;

                //颜色码列表
                colorList = product.getAppearanceList();
                if (colorList != null && colorList.size() > 0) {
                    //显示当前选中商品型号对应的小圆点
                    buildColorCircles();

                    //商品正反面图片，商品展示图片
                    bindFrontTailImgs(0);
                    buildTailImgs();
                    if (colorImgAdapter == null) {
                        // The pager adapter receives the current colorList and tailImgs when first
                        // created.
                        colorImgAdapter = new ProductDetailColorImgAdapter(activity, colorList, tailImgs);
                        viewPager.setAdapter(colorImgAdapter);
                    } else {
                        colorImgAdapter.notifyDataSetChanged();
                    }
                    // Moves the pager to the selected color's page so the swipe position matches
                    // the highlighted swatch.
                    viewPager.setCurrentItem(selectedIndex);
                }

                //商品名称
                if (product.getName() != null) {
                    tvProductName.setText(product.getName());
                }

                // The discount badge follows the DiscountModel singleton; the same check picks the
                // price format in buildColorCircles.
                if (DiscountModel.getInstance().hasDiscount()) {
                    iv_disc.setVisibility(View.VISIBLE);
                } else {
                    iv_disc.setVisibility(View.GONE);
                }

                //显示门店信息布局
                if (data.getIs_store() != 0) {
                    rlStore.setVisibility(View.VISIBLE);
                    Glide.with((Activity) activity)
                            .load(data.getStore_image())
                            .centerCrop()
                            .error(R.mipmap.ic_default_store_head)
                            .placeholder(R.mipmap.ic_default_store_head)
                            .into(imgStore);
                    tvStoreName.setText(data.getStore_name());
                } else {
                    rlStore.setVisibility(View.GONE);
                }
            }
            setListeners();
        }

        /**
         * 构建小圆点
         */
        private void buildColorCircles() {
            // Rebuilds every swatch on each call. For the color matching the appearance id it
            // records selectedIndex and selectedImg, writes the price and marks it default with a
            // primary-colored border and no click action; every other swatch, when clicked, moves
            // the pager to its index. Color.parseColor throws IllegalArgumentException on a color
            // string it cannot parse.
            llPosition.removeAllViews();
            for (int i = 0; i < colorList.size(); i++) {
                CircleBorderView circleView = new CircleBorderView(activity);
                circleView.setLayoutParams(new ViewGroup.LayoutParams(activity.getResources().getDimensionPixelSize
                        (R.dimen.product_detail_circle), activity.getResources().getDimensionPixelSize(R.dimen.product_detail_circle)));

                circleView.setInnerColor(Color.parseColor(colorList.get(i).getColors().trim()));
                // The header's appearance id must be non-null here, or equals throws
                // NullPointerException.
                if (product.getAppearanceId().equals(colorList.get(i).getId())) {
                    selectedIndex = i;
                    //记录当前选中商品图片
                    if (colorList.get(i).getImg() != null && colorList.get(i).getImg().size() > 0) {
                        selectedImg = colorList.get(i).getImg().get(0);
                    }

                    //价格
                    if (DiscountModel.getInstance().hasDiscount()) {
                        tvProductPric.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceWithOriginal(activity, "",
                                colorList.get(i).getPrice(), colorList.get(i).getDiscount(), 20, 16));
                    } else {
                        // Without a discount the price is the money sign followed by the color's
                        // price as is.
                        tvProductPric.setText(activity.getResources().getString(R.string.money_sign) + colorList.get(i).getPrice());
                    }
                    colorList.get(i).setDefaultX(true);

                    circleView.setBorderSizes(selectedBorderWidth, unselectedBorderWidth, unselectedBorderWidth);
                    circleView.setBorderColor(activity.getResources().getColor(R.color.colorPrimary));
                    circleView.setOnClickListener(null);
                } else {
                    colorList.get(i).setDefaultX(false);

                    circleView.setBorderSizes(unselectedBorderWidth, unselectedBorderWidth, selectedBorderWidth);
                    circleView.setBorderColor(0);

                    final int index = i;
                    circleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });
                }
                // With a single color the swatch row is hidden and the swatch is never added.
                if (colorList.size() > 1) {
                    llPosition.setVisibility(View.VISIBLE);
                    llPosition.addView(circleView);
                } else {
                    llPosition.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the selected color's first two images as front and back thumbnails; index only
         * chooses which one is marked, 0 for front and anything else for back. Fewer than two
         * images hides the row. Each click stores the choice as that color's imgPos, which
         * onPageSelected passes back in when the color is shown again.
         */
        private void bindFrontTailImgs(int index) {
            List<String> imgs = colorList.get(selectedIndex).getImg();
            if (imgs != null && imgs.size() >= 2) {
                llFront.setVisibility(View.VISIBLE);
                Glide.with((Activity) activity)
                        .load(imgs.get(0))
                        .error(R.mipmap.ic_default_img_rect)
                        .placeholder(R.mipmap.ic_default_img_rect)
                        .dontAnimate()
                        .into(imgFront);
                Glide.with((Activity) activity)
                        .load(imgs.get(1))
                        .error(R.mipmap.ic_default_img_rect)
                        .placeholder(R.mipmap.ic_default_img_rect)
                        .dontAnimate()
                        .into(imgTails);

                if (index == 0) {
                    imgFront.setDisplayable(true);
                    imgTails.setDisplayable(false);
                } else {
                    imgFront.setDisplayable(false);
                    imgTails.setDisplayable(true);
                }

                imgFront.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgFront.setDisplayable(true);
                        imgTails.setDisplayable(false);
                        colorList.get(selectedIndex).setImgPos(0);
                        // In single-color mode the pager moves to page 0; otherwise only the pager
                        // adapter is refreshed.
                        if (tailImgs != null && tailImgs.size() > 0) {
                            viewPager.setCurrentItem(0);
                        } else {
                            colorImgAdapter.notifyDataSetChanged();
                        }
                    }
                });

                imgTails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgFront.setDisplayable(false);
                        imgTails.setDisplayable(true);
                        colorList.get(selectedIndex).setImgPos(1);
                        if (tailImgs != null && tailImgs.size() > 0) {
                            viewPager.setCurrentItem(1);
                        } else {
                            colorImgAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                llFront.setVisibility(View.GONE);
            }
        }

        /**
         * 组装更新商品图片的源数据
         */
        private void buildTailImgs() {
            // Several colors give null; one color with images a, b, c gives [b, c]; one color with
            // a single image gives null. One color with a null or empty image list leaves tailImgs
            // as it was.
            if (colorList != null && colorList.size() > 0) {
                if (colorList.size() > 1) {
                    tailImgs = null;
                } else if (colorList.size() == 1 && colorList.get(0).getImg() != null && colorList.get(0).getImg().size() > 0) {
                    if (colorList.get(0).getImg().size() > 1) {
                        tailImgs = new ArrayList<>();
                        for (int i = 0; i < colorList.get(0).getImg().size(); i++) {
                            if (i != 0) {
                                tailImgs.add(colorList.get(0).getImg().get(i));
                            }
                        }
                    } else
                        tailImgs = null;
                }
            }
        }

        private void setListeners() {
            // setOnPageChangeListener replaces the earlier listener, so rebinding the holder
            // leaves one listener instead of stacking them.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // In single-color mode the page position is passed as the front/back index.
                    // Otherwise the position is a color index: both detailModel and the header
                    // model take that color's id so later rebuilds keep it, the swatches are
                    // rebuilt (updating selectedIndex, price and selectedImg), and the thumbnails
                    // restore that color's saved imgPos. For example, swiping to page 2 selects
                    // colorList.get(2).
                    if (tailImgs != null && tailImgs.size() > 0) {
                        bindFrontTailImgs(position);
                    } else {
                        detailModel.setAppearanceId(colorList.get(position).getId());
                        product.setAppearanceId(colorList.get(position).getId());
                        buildColorCircles();
                        bindFrontTailImgs(colorList.get(position).getImgPos());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            btnToStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store page with the header's store code and name and passes the
                    // store image view along.
                    StoreDetailActivity.start(activity, imgStore, product.getStore_code(), product.getStore_name());
                }
            });
        }

    }

    /**
     * Tabs are created once here in the order description, comments, problems, so their positions
     * 0, 1 and 2 line up with the tabIndex cases in rebuildItems.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tabLayout)
        TabLayout tabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            TabLayout.Tab tabDetail = tabLayout.newTab().setText(activity.getResources().getString(R.string.product_detail));
            tabLayout.addTab(tabDetail);
            TabLayout.Tab tabComment = tabLayout.newTab().setText(activity.getResources().getString(R.string.product_comment));
            tabLayout.addTab(tabComment);
            TabLayout.Tab tabProblem = tabLayout.newTab().setText(activity.getResources().getString(R.string.product_problem));
            tabLayout.addTab(tabProblem);

            // The listener is attached after the tabs are added, so selection made while adding
            // them never reaches rebuildItems; a reselected tab does nothing.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabIndex = tab.getPosition();
                    rebuildItems();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        /**
         * Nothing to bind: the tabs and their selection live in the view itself.
         */
        public void bindTabs() {

        }

    }

    /**
     * A plain TextView built in code: full width, 15dp padding on every side, and the dark common
     * text color.
     */
    class DetailTextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public DetailTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            int padding = SizeConvertUtil.dp2px(activity, 15f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(activity.getResources().getColor(R.color.common_color_darker));
        }

        public void bindText() {
            // The description text is parsed as HTML; if it is null the view keeps its previous
            // text.
            if (imgDescText != null) {
                textView.setText(Html.fromHtml(imgDescText));
            }
        }

    }

    /**
     * Shows one description picture at full screen width with its height scaled to keep the
     * picture's aspect ratio.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        private SimpleTarget<Bitmap> target;

        public ImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageView = (ImageView) itemView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
        }

        public void bindImage(ProductDetailImgModel data) {
            // The default image is shown with CENTER_INSIDE until the bitmap arrives, then
            // switched to CENTER_CROP.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.mipmap.ic_default);
            int screenWidth = SizeConvertUtil.getScreenWidth(activity);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = screenWidth;
            // Integer math, multiplying before dividing; for example, a 1000x1500 picture on a
            // 1080-pixel screen gives a 1080x1620 view. A picture width of 0 makes this division
            // throw ArithmeticException.
            params.height = screenWidth * data.getPictureModel().getHeight() / data.getPictureModel().getWidth();
            imageView.setLayoutParams(params);
            int imgWidth;
            int imgHeight;
            // Only pictures wider than the screen are loaded scaled down; for example, 2000x1000
            // on a 1080 screen loads at 1080x540, while 1000x1500 loads at its own size.
            if (screenWidth < data.getPictureModel().getWidth()) {
                imgWidth = screenWidth;
                imgHeight = screenWidth * data.getPictureModel().getHeight() / data.getPictureModel().getWidth();
            } else {
                imgWidth = data.getPictureModel().getWidth();
                imgHeight = data.getPictureModel().getHeight();
            }
            // Clears the load still pending from this holder's previous row so it cannot overwrite
            // the new image after recycling.
            if (target != null) {
                Glide.clear(target);
            }
            target = Glide.with((Activity)activity)
                    .load(data.getPictureModel().getImg())
                    .asBitmap()
                    .override(imgWidth, imgHeight)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageBitmap(resource);
                        }
                    });
        }

    }

    /**
     * One comment row: avatar, name, rating, text, color, size, time and an optional horizontal
     * photo strip.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;              //用户头像
        @BindView(R.id.tvName)
        TextView tvName;                        //用户名称
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;                    //评星
        @BindView(R.id.tvContent)
        TextView tvContent;                     //评论内容
        @BindView(R.id.tvColor)
        TextView tvColor;                       //颜色
        @BindView(R.id.tvSize)
        TextView tvSize;                        //尺码
        @BindView(R.id.tvTime)
        TextView tvTime;                        //评论时间
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;              //评论图片列表

        private ProductCommentModel comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The photo strip scrolls sideways.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
        }

        public void bindComment(ProductDetailCommentModel data) {
            // Name, color, size and time are written only when non-null; otherwise those views
            // keep whatever text they already had.
            comment = data.getCommentModel();
            //头像
            Glide.with((Activity) activity)
                    .load(comment.getCustomerAvatar())
                    .error(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .dontAnimate()
                    .into(iv_avatar);
            //用户名称
            if (comment.getCustomerName() != null) {
                tvName.setText(comment.getCustomerName());
            }
            //评价星级
            ratingBar.setRating(comment.getStar());
            //评论文字内容
            if (comment.getContent() != null) {
                tvContent.setText(comment.getContent());
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            //颜色
            if (comment.getColor() != null) {
                tvColor.setText(activity.getResources().getString(R.string.product_color) + " : " + comment.getColor());
            }
            //尺寸
            if (comment.getSize() != null) {
                tvSize.setText(activity.getResources().getString(R.string.product_cart_size) + " : " + comment.getSize());
            }
            //评论时间
            if (comment.getCreated() != null) {
                tvTime.setText(comment.getCreated());
            }
            //评论晒图
            if (comment.getImg() != null && comment.getImg().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                ImgAdapter adapter = new ImgAdapter(comment.getImg());
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * 评论晒图
         */
        class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private List<String> imgUrls;   //图片地址列表

            public ImgAdapter(List<String> data) {
                this.imgUrls = data;
            }

            public void setImgUrls(List<String> data) {
                this.imgUrls = data;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_product_comment_img, parent, false);
                RecyclerView.ViewHolder viewHolder = new ImageViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                viewHolder.bindImage(imgUrls, position);
            }

            @Override
            public int getItemCount() {
                return imgUrls == null ? 0 : imgUrls.size();
            }

            /**
             * One photo tile; a click opens the full-size viewer on all of the comment's photos
             * starting at this tile.
             */
            class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                @BindView(R.id.img_item)
                ShadowBorderImageView img_item;
                List<String> imgUrls;   //图片地址列表
                int position;           //显示图片在图片列表中的位置

                public ImageViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                    img_item.setOnClickListener(this);
                }

                public void bindImage(List<String> data, int position) {
                    this.imgUrls = data;
                    this.position = position;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) img_item.getLayoutParams();
                    // getItemCount here is the enclosing ImgAdapter's count, so only the last tile
                    // gets the 15dp right margin; for example, with three photos only position 2
                    // does, and every other tile is reset to 0 because tiles are recycled.
                    if (getAdapterPosition() == getItemCount() - 1) {
                        params.rightMargin = SizeConvertUtil.dp2px(activity, 15f);
                    } else {
                        params.rightMargin = 0;
                    }
                    Glide.with((Activity) activity)
                            .load(imgUrls.get(position))
                            .placeholder(R.mipmap.ic_default_img_rect)
                            .error(R.mipmap.ic_default_img_rect)
                            .into(img_item);
                }

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.img_item:
                            // The whole URL list is passed as an array together with this tile's
                            // position.
                            ShowBigImageActivity.startAtPosition(activity, imgUrls.toArray(new String[]{}), position);
                            break;
                    }
                }
            }
        }

    }

    /**
     * The link row shown after three comments; the id is set on every bind, so a click always
     * opens the comment list for the current product.
     */
    class AllCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAllComment)
        TextView tvAllComment;

        private String productId;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductCommentActivity.start(activity, productId);
                }
            });
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

    }

    class CommonProblemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.wbCommonProblem)
        WebView wbCommonProblem;

        /**
         * Text encoding defaults to UTF-8, and long presses are consumed by returning true, so the
         * web view does no default long-press handling.
         */
        public CommonProblemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            wbCommonProblem.getSettings().setDefaultTextEncodingName("UTF-8");
            wbCommonProblem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        public void bindProblem(ProductDetailProblemModel data) {
            // Loads the problem model's file name as a URL on every bind.
            wbCommonProblem.loadUrl(data.getFile_name());
        }
    }

    /**
     * Static title row; its layout needs no binding of data.
     */
    class SameProTitleViewHolder extends RecyclerView.ViewHolder{

        public SameProTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * The adapter is created on first bind and later binds just swap in the new product list.
     */
    class SameDesProductViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rv_same_pro)
        RecyclerView rv_same_pro;

        SameProImgAdapter adapter;

        public SameDesProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_same_pro.setLayoutManager(manager);
        }

        public void bindProducts(List<ProductModel> datas){
            if (adapter == null) {
                adapter = new SameProImgAdapter(datas);
                rv_same_pro.setAdapter(adapter);
            } else {
                adapter.setProducts(datas);
            }
        }
    }

    /**
     * Same as the same-style row, fed from the same-theme model.
     */
    class SameThemeProductViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rv_same_pro)
        RecyclerView rv_same_pro;

        SameProImgAdapter adapter;

        public SameThemeProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_same_pro.setLayoutManager(manager);
        }

        public void bindProducts(List<ProductModel> datas) {
            if (adapter == null) {
                adapter = new SameProImgAdapter(datas);
                rv_same_pro.setAdapter(adapter);
            } else {
                adapter.setProducts(datas);
            }
        }
    }

    class NoCommentViewHolder extends RecyclerView.ViewHolder{

        public NoCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * A horizontal strip with one image per product; clicking an image opens that product's detail
     * page.
     */
    class SameProImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ProductModel> products;

        public SameProImgAdapter(List<ProductModel> dates){
            this.products = dates;
        }

        public void setProducts(List<ProductModel> datas) {
            this.products = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_product_samepro_img, parent, false);
            RecyclerView.ViewHolder viewHolder = new ImageViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.bindProduct(products.get(position));
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.img_item)
            ShadowBorderImageView img_item;

            ProductModel product;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                img_item.setOnClickListener(this);
            }

            public void bindProduct(ProductModel data) {
                this.product = data;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) img_item.getLayoutParams();
                // Only the last tile gets the 15dp right margin, and the others are reset to 0
                // because tiles are recycled.
                if (getAdapterPosition() == getItemCount() - 1) {
                    params.rightMargin = SizeConvertUtil.dp2px(activity, 15f);
                } else {
                    params.rightMargin = 0;
                }
                Glide.with((Activity)activity).
                        load(data.getSrc()).
                        centerCrop().
                        placeholder(R.mipmap.ic_default_img_rect).
                        error(R.mipmap.ic_default_img_rect).
                        into(img_item);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_item:
                        // Opens the detail page of the product this tile was last bound to.
                        ProductDetailActivity.start(activity,product.getId());
                        break;
                }
            }
        }
    }
}
