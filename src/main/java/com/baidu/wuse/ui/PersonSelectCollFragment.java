/*
 * Lets the user pick one of their collections, either to collect a product into it or to return
 * its id to the calling activity. The presenter loads album pages and adds products, and its
 * results arrive as messages in handleMessage, which fills collList and refreshes the adapter that
 * shares that list. Clicks go to PersonSelectCollClickListener and row picks to
 * PersonSelectCollItemListener, which read sourceType, proId, collList, presenter and nameEdit
 * directly from this fragment. sourceType and proId must be set before the view is created.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.loader.MyCollectionPresenter;
import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.protocol.api.ProtocolResponse;

import java.util.ArrayList;

public final class PersonSelectCollFragment extends BaseFragment {

    private String extra;
    MyCollectionPresenter presenter;
    /**
     * Empty by default. Only "coll_pro" changes behaviour: it hides the name and description areas
     * and sends picks to the presenter.
     */
    String sourceType = "";
    String proId;
    /**
     * The same list instance the adapter holds, so handleMessage changes it in place and then
     * notifies the adapter.
     */
    ArrayList<AlbumItem> collList;
    private CollSelectAdapter adapter;
    private RelativeLayout rootLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout descriptionLayout;
    private ImageView backView;
    private TextView buildButton;
    private ListView listView;
    EditText nameEdit;

    private View.OnClickListener clickListener = new PersonSelectCollClickListener(
            this);
    private OnCollItemClickListener itemListener = new PersonSelectCollItemListener(
            this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent with a delay from onActivityCreated; this starts the first load.
            case -10001:
                presenter.reload();
                break;
            case 27001:
                // Replaces the whole list with the first page and reports its size to the
                // presenter. It asks for more only when exactly 12 items arrived, continuing from
                // offset 12.
                collList.clear();
                ArrayList<AlbumItem> newAlbumList = (ArrayList<AlbumItem>) msg.obj;
                presenter.onPageResult(newAlbumList.size());
                collList.addAll(newAlbumList);
                adapter.setData(collList);
                adapter.notifyDataSetChanged();
                if (collList.size() == 12) {
                    presenter.loadPage(collList.size());
                }
                break;
            case 27002:
                // Passing -1 reports the failed page to the presenter; the list stays as it was.
                presenter.onPageResult(-1);
                break;
            case 27003: {
                // Closes the picker with RESULT_OK and "result" set to "ok".
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            }
            case 27004:
                ProtocolResponse response = (ProtocolResponse) msg.obj;
                Log.e("SPY PersonSelectCollFragment", "onAddProFail start");
                // An errorCode of -2 shows the hasselected string, and any other code shows
                // addfail. The popup is skipped once the fragment has no activity.
                if (response.errorCode == -2) {
                    if (getActivity() != null) {
                        Log.e("SPY PersonSelectCollFragment", "if start");
                        new TimedPopupBuilder(getActivity())
                                .showSuccess(R.string.hasselected);
                        Log.e("SPY PersonSelectCollFragment", "if end");
                    }
                } else {
                    if (getActivity() != null) {
                        Log.e("SPY PersonSelectCollFragment", "else start");
                        new TimedPopupBuilder(getActivity())
                                .showFail(R.string.addfail);
                        Log.e("SPY PersonSelectCollFragment", "else end");
                    }
                }
                Log.e("SPY PersonSelectCollFragment", "onAddProFail end");
                break;
            case 27005:
                // Appends a later page, and paging continues while the total stays a multiple of
                // 12. Example: 12 first, then 12 more gives 24, so the next request starts at 24;
                // a page of 5 then gives 29 and paging stops.
                ArrayList<AlbumItem> addAlbumList = (ArrayList<AlbumItem>) msg.obj;
                presenter.onPageResult(addAlbumList.size());
                collList.addAll(addAlbumList);
                adapter.setData(collList);
                adapter.notifyDataSetChanged();
                if (collList.size() % 12 == 0) {
                    presenter.loadPage(collList.size());
                }
                break;
            default:
                break;
        }
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Moves focus to the root layout so the name field loses it, then hides the soft keyboard for
     * the whole window. The activity must be attached.
     */
    public void hideKeyboard() {
        this.rootLayout.setFocusable(true);
        this.rootLayout.setFocusableInTouchMode(true);
        this.rootLayout.requestFocus();
        View view = getActivity().getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is scheduled 300 ms later, as message -10001, only when
        // showLoginTipIfNeeded returns false.
        if (!showLoginTipIfNeeded()) {
            handler.sendEmptyMessageDelayed(-10001, 300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the build-collection screen. A successful result that carries data
        // reloads the list through the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        presenter.reload();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without a container, nothing is built and null is returned.
        if (container == null) {
            return null;
        }
        // The view tree, list, presenter and adapter are built once and reused on later calls. A
        // setSourceType after the first call therefore no longer changes which areas are shown.
        if (contentView == null) {
            collList = new ArrayList<AlbumItem>();
            presenter = new MyCollectionPresenter(context, handler);
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.person_select_coll_layout, null);
            rootLayout = (RelativeLayout) contentView
                    .findViewById(R.id.selectcoll_layout);
            backView = (ImageView) contentView
                    .findViewById(R.id.selectcoll_detail_back);
            buildButton = (TextView) contentView
                    .findViewById(R.id.selectcoll_build_btn);
            listView = (ListView) contentView
                    .findViewById(R.id.selectcoll_list_view);
            nameLayout = (RelativeLayout) contentView
                    .findViewById(R.id.selectcoll_name_layout);
            descriptionLayout = (RelativeLayout) contentView
                    .findViewById(R.id.selectcoll_description_layout);
            if ("coll_pro".equals(this.sourceType)) {
                nameLayout.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
            } else {
                nameLayout.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
            }
            nameEdit = (EditText) contentView
                    .findViewById(R.id.selectcoll_editbox);
            adapter = new CollSelectAdapter(context);
            adapter.setItemListener(itemListener);
            listView.setAdapter(adapter);
            adapter.setData(collList);
            rootLayout.setOnClickListener(clickListener);
            backView.setOnClickListener(clickListener);
            buildButton.setOnClickListener(clickListener);
            contentView.findViewById(R.id.selectcoll_title_layout)
                    .setOnClickListener(clickListener);
            contentView.findViewById(R.id.selectcoll_title_text)
                    .setOnClickListener(clickListener);
            contentView.findViewById(R.id.selectcoll_name_layout)
                    .setOnClickListener(clickListener);
            descriptionLayout.setOnClickListener(clickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login tip is checked again on every resume, but no load is scheduled here.
        showLoginTipIfNeeded();
    }

}
