/*
 * Callback contract that a designer screen implements. Each load has a show method that takes the
 * loaded model, and most have a matching error method with no arguments. showResult takes an
 * untyped result and has no error pair. buildParams is the only member that returns a value, so
 * the implementer also builds request parameters from area and address fields.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import com.pelvirix.zwdz.model.designer.DesignEffectBean;
import com.pelvirix.zwdz.model.designer.DesignImgUploadModel;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.model.designer.DesignTextColorBean;
import com.pelvirix.zwdz.model.designer.DesignerDetailModel;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IView;

import java.util.List;

import org.json.JSONObject;

/**
 * Contract for the designer screen. Loaded data, and the failure of each request, come in through
 * these callbacks.
 */
public interface IDesignerView extends IView {


    void showEffect(DesignEffectBean effectBean);


    void showProduct(DesignProductBean productBean);

    void showTextColor(DesignTextColorBean textColorBean);

    void showDesignerDetail(DesignerDetailModel designerDetailModel);

    void showVersion(VersionBean versionBean);

    void showCartCount(CartCountModel cartCountModel);

    void showResult(Object result);

    void showProductTypes(List<ProductTypeModel> productTypeModels);


    void onUploadError();

    /**
     * Reports an upload outcome with the uploaded images, the wall photo group, front and back
     * image strings, and a flag for whether a back side exists; onUploadError is its failure pair.
     */
    void showUploadedImages(List<DesignImgUploadModel> imgs,
                            List<PhotoBean> wallGroup, String frontImage, String bkImage,
                            boolean isHasBackSide);

    void onTextColorsError();

    void onCartCountError();

    void onProductTypesError();

    void onDesignProductError();

    void onDesignerDetailError();

    void onEffectsError();

    void onVersionError();


    JSONObject buildParams(String cityId, String countyId,
                           String address, boolean hasArea);
}
