/*
 * Runs the search screen: one pull-to-refresh list shows either the category grid or, through a
 * single SearchHistoryAdapter, the saved history or live suggestions. The small listener classes
 * call back into its package-private fields and methods. CategoryManager and the history thread
 * report back through handleMessage on the handler. History is kept in searchHistory, newest first
 * and capped at six, and is copied into the displayed historyList by message 10081. onCreateView
 * must run before any listener fires, because it creates every view and adapter they touch.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.loader.CategoryManager;
import com.baidu.wuse.model.CategoryList;
import com.baidu.wuse.model.Category;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.ui.widget.FooterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SearchFragment extends BaseFragment {

    private FooterView spacerView;

    /**
     * Loads categories and suggestions and replies on the handler. Case 1 reads the result it
     * keeps in categoryResult.
     */
    CategoryManager suggestPresenter;

    /**
     * Backing list of categoryAdapter. It is refilled in place, so the adapter keeps the same list
     * reference.
     */
    private List<Category> categories;

    private CategoryGridAdapter categoryAdapter;

    @Override
    public final void handleMessage(Message message) {
        // Message codes: 1 categories loaded, 2 load failed, 5 suggestions ready, 10081 history
        // ready, -10001 start a category load.
        switch (message.what) {
            case 1:
                // The result is kept because SearchRecommendItemListener indexes its categories
                // and tagCount by list position.
                searchResult = suggestPresenter.categoryResult;
                if (searchResult.categories != null) {
                    categories.clear();
                    categories.addAll(searchResult.categories);
                    // tagCount is where recommended entries end; SearchRecommendItemListener
                    // opens a different screen for positions below it.
                    categoryAdapter.setSelectedIndex(searchResult.tagCount);
                    categoryAdapter.notifyDataSetChanged();
                }
                hideEmptyView();
                hideLoadingView();
                pullToRefreshList.onRefreshComplete();
                break;
            case 2:
                pullToRefreshList.onRefreshComplete();
                // An errorCode of 1222 shows the retry view and returns with the loading view
                // still up. Any other error hides loading and falls through to break.
                if (((ProtocolResponse) message.obj).errorCode == 1222) {
                    showRetryView();
                    return;
                }
                hideLoadingView();
            case 3:
            case 4:
            default:
                break;
            case 5:
                // The last element is the query the suggestions belong to; stale results are dropped.
                List results = (List) message.obj;
                int size = results.size();
                String query = (String) results.get(size - 1);
                String input = searchEditBox.getText().toString();
                if (size > 0 && query.equals(input) && searchEditBox.hasFocus()) {
                    // The trailing query entry is removed so only real suggestions reach the
                    // adapter. A stale batch leaves the shown suggestions as they are.
                    results.remove(size - 1);
                    suggestions.clear();
                    suggestions.addAll(results);
                    hideView.setVisibility(View.GONE);
                    showSuggestions();
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            case 10081:
                // Sent by HistoryLoadThread and addToHistory. historyLoaded lets the focus and
                // text listeners show history only after this first copy.
                historyLoaded = true;
                historyList.clear();
                historyList.addAll(searchHistory);
                historyAdapter.notifyDataSetChanged();
                break;
            case -10001:
                // Posted with a 300 ms delay by onFirstLoad, onActivityCreated and a
                // pull-to-refresh.
                suggestPresenter.loadCategories();
        }
    }

    private ListView listView;

    boolean historyLoaded = false;

    /**
     * Holds the suggestions for the current input; message 5 is what fills it, and it is shown
     * through historyAdapter.
     */
    private ArrayList<String> suggestions = new ArrayList();

    /**
     * The list's pull mode as read in onCreateView, restored each time the category grid comes
     * back.
     */
    private PullToRefreshBase.Mode originalMode;

    private PullToRefreshListView pullToRefreshList;

    private ImageView goBackButton;

    private TextView cancelButton;

    CategorySearchFragment categoryHelper;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new SearchRefreshListener(this);

    private View.OnClickListener clickListener = new SearchClickListener(this);

    private ItemSelectListener categoryClickListener = new SearchRecommendItemListener(this);

    /**
     * Shared by history and suggestion modes; setItems chooses which list it shows.
     */
    SearchHistoryAdapter historyAdapter;

    ArrayList<String> historyList;

    /**
     * List footer whose title clears history. It is visible only in history mode.
     */
    View historyFooter;

    ImageView deleteButton;

    /**
     * Overlay shown when the box is focused but there is nothing to list.
     */
    ImageView hideView;

    CategoryList searchResult;

    View.OnKeyListener keyListener = new SearchKeyListener(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Keywords, newest first, at most six; persisted by onDestroy when historyDirty is set.
     */
    ArrayList<String> searchHistory = new ArrayList();

    EditText searchEditBox;

    /**
     * Set by addToHistory and HistoryClearListener.
     */
    boolean historyDirty = false;

    /**
     * Both modes reuse one ListView by swapping its adapter. Pull-to-refresh is disabled while
     * history shows and restored to originalMode afterwards.
     */
    final void toggleHistory(boolean showHistory) {
        if (showHistory) {
            cancelButton.setVisibility(View.VISIBLE);
            goBackButton.setVisibility(View.VISIBLE);
            historyFooter.setVisibility(View.VISIBLE);
            listView.setAdapter(historyAdapter);
            historyAdapter.setItems(historyList);
            historyAdapter.notifyDataSetChanged();
            pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Clearing focus runs SearchFocusListener, which hides the keyboard and the overlay.
            searchEditBox.clearFocus();
            cancelButton.setVisibility(View.GONE);
            goBackButton.setVisibility(View.GONE);
            listView.setAdapter(categoryAdapter);
            historyFooter.setVisibility(View.GONE);
            categoryAdapter.notifyDataSetChanged();
            pullToRefreshList.setMode(originalMode);
        }
    }

    final void openSearchResult(String text) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("type", text);
        // Request code 1 is the one onActivityResult accepts.
        startActivityForResult(intent, 1);
    }

    final void addToHistory(String keyword) {
        if (keyword != null) {
            if (keyword.length() != 0) {
                // A repeated keyword moves to the front instead of appearing twice. For example,
                // adding c to [a, b, c] gives [c, a, b].
                if (searchHistory.contains(keyword)) {
                    searchHistory.remove(keyword);
                }

                searchHistory.add(0, keyword);
                int limit = 6;
                // At most one entry goes over the cap. For example, adding g to six entries a to f
                // gives seven, and index 6 (f) is dropped.
                if (limit < searchHistory.size()) {
                    searchHistory.remove(limit);
                }

                historyDirty = true;
                // historyList is not touched here; the delayed 10081 message copies searchHistory
                // into it.
                handler.sendEmptyMessageDelayed(10081, 300L);
            }
        }
    }

    /**
     * Uses the same list setup as history mode, but with the footer hidden and the items taken
     * from suggestions.
     */
    final void showSuggestions() {
        cancelButton.setVisibility(View.VISIBLE);
        goBackButton.setVisibility(View.VISIBLE);
        historyFooter.setVisibility(View.GONE);
        listView.setAdapter(historyAdapter);
        historyAdapter.setItems(suggestions);
        historyAdapter.notifyDataSetChanged();
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public final boolean dispatchKey(int keyCode, KeyEvent event) {
        // While goBackButton is visible, back leaves history
        // or suggestion mode and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && goBackButton.isShown()) {
            toggleHistory(false);
            return true;
        } else {
            return super.dispatchKey(keyCode, event);
        }
    }

    protected final void onFirstLoad() {
        hideEmptyView();
        showLoadingView();
        // The delayed -10001 message calls loadCategories; case 1 or 2 later clears the loading
        // view.
        handler.sendEmptyMessageDelayed(-10001, 300L);
    }

    protected final void onReload() {
        if (searchEditBox != null) {
            // Losing focus makes SearchFocusListener hide the keyboard and overlay.
            searchEditBox.clearFocus();
        }

    }

    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // The decor view's token is used, so the keyboard hides whichever view has focus.
            inputManager.hideSoftInputFromWindow(this.getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A load starts only when no categories are held, so a fragment that kept its view does
        // not fetch them again.
        if (categories.size() <= 0) {
            showLoadingView();
            handler.sendEmptyMessageDelayed(-10001, 300L);
        }

    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned keyword goes through addToHistory, so the last one ends
        // up first.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Iterator iterator = ((SearchHistory) data.getExtras().getSerializable("data")).items.iterator();

            while (iterator.hasNext()) {
                String keyword = (String) iterator.next();
                this.addToHistory(keyword);
            }
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout.LayoutParams params;
        if (container == null) {
            return null;
        }
        // The view tree and adapters are built once and kept in contentView; later calls reuse
        // them and go straight to the base class.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.search_frame, null);
            suggestPresenter = new CategoryManager(context, handler);
            categories = new LinkedList();
            historyList = new ArrayList();
            // historyList already exists here. The thread fills searchHistory, which reaches
            // historyList only through message 10081.
            new HistoryLoadThread(this).start();
            this.hideView = (ImageView) contentView.findViewById(R.id.hide_view);
            this.hideView.setOnClickListener(this.clickListener);
            this.deleteButton = (ImageView) contentView.findViewById(R.id.search_delete_btn);
            this.deleteButton.setOnClickListener(this.clickListener);
            this.pullToRefreshList = ((PullToRefreshListView) contentView.findViewById(R.id.search_list));
            this.originalMode = this.pullToRefreshList.getMode();
            this.listView = this.pullToRefreshList.getRefreshableView();
            this.historyAdapter = new SearchHistoryAdapter(this.context, this.historyList);
            this.historyAdapter.setItemSelectListener(new HistoryItemClickListener(this));
            this.historyFooter = LayoutInflater.from(this.context).inflate(R.layout.search_history_footer_view, null);
            this.historyFooter.setVisibility(View.GONE);
            this.historyFooter.findViewById(R.id.title).setOnClickListener(new HistoryClearListener(this));
            this.cancelButton = ((TextView) contentView.findViewById(R.id.search_cancel_btn));
            this.cancelButton.setOnClickListener(this.clickListener);
            this.goBackButton = ((ImageView) contentView.findViewById(R.id.botton_goback));
            this.goBackButton.setOnClickListener(this.clickListener);
            // Both footers are added before the first setAdapter call, since older ListView
            // versions reject addFooterView after an adapter is set. They stay in place across
            // adapter swaps.
            this.listView.addFooterView(this.historyFooter);
            this.spacerView = new FooterView(this.context);
            this.listView.addFooterView(this.spacerView, null, true);
            this.pullToRefreshList.setScrollingWhileRefreshingEnabled(false);
            this.pullToRefreshList.setOnRefreshListener(this.refreshListener);
            this.categoryAdapter = new CategoryGridAdapter(this.context, this.categories);
            this.listView.setAdapter(this.categoryAdapter);
            this.categoryAdapter.setItemSelectListener(this.categoryClickListener);
            this.searchEditBox = ((EditText) contentView.findViewById(R.id.search_editbox));
            this.searchEditBox.setOnKeyListener(this.keyListener);
            this.searchEditBox.addTextChangedListener(this.textWatcher);
            this.searchEditBox.setOnFocusChangeListener(new SearchFocusListener(this));
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.horizon_line_divider);
            setContentLayoutParams(params);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void onDestroy() {
        super.onDestroy();
        // Writes only if history changed. An empty history deletes the file rather than saving an
        // empty string. The save runs here, not on its own thread: MainActivity.onDestroy ends the
        // process right after its fragments are destroyed.
        if (this.historyDirty) {
            if (this.searchHistory.isEmpty()) {
                WuSeApplication.getInstance().getFileStreamPath("search_history").delete();
            } else {
                new HistorySaveThread(this).run();
            }
            this.historyDirty = false;
        }
    }

    public final void onResume() {
        // Returning to the screen clears focus, which leaves search mode through
        // SearchFocusListener.
        this.searchEditBox.clearFocus();
        super.onResume();
    }

    public final void onStart() {
        super.onStart();
    }
}
