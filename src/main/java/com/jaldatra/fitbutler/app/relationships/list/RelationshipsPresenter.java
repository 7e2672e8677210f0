/*
 * Loads the user's relationship list for its screen. reload shows progress and posts to the
 * relationship list endpoint. It passes the result's data straight to the view, or on failure
 * hides progress and hands the response to ApiErrorHelper.
 */
package com.jaldatra.fitbutler.app.relationships.list;

import android.content.Context;

import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.relationships.Relationship;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.jaldatra.fitbutler.network.APIUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import javax.inject.Inject;

public class RelationshipsPresenter implements RelationshipsContract.Presenter {

    public RelationshipsContract.View view;

    public Context mContext;

    @Inject
    public RelationshipsPresenter(RelationshipsContract.View view, Context context) {
        this.view = view;
        this.mContext = context;
    }


    @Override
    public void reload() {

        view.showProgressView();

        // Sends no request parameters at all, only the tag that ties the request to this presenter
        // for cancel-by-tag.
        OkGo.<APIResult<List<Relationship>>>post(APIUrls.Relationship.LIST)
            .tag(this)
            .execute(new JsonCallback<APIResult<List<Relationship>>>() {
            @Override
            public void onSuccess(Response<APIResult<List<Relationship>>> response) {
                view.hideProgressView();
                // The list is neither sorted nor checked for errorCode here, so the view receives
                // the data exactly as parsed.
                view.refresh(response.body().data);
            }

            @Override
            public void onError(Response<APIResult<List<Relationship>>> response) {
                super.onError(response);
                view.hideProgressView();
                ApiErrorHelper.handleError(view.getActivityContext(), response, view);
            }
        });
    }

}
