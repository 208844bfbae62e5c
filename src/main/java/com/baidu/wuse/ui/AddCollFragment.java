/*
 * Creates or edits a collection. The host calls setCollInfo before the view is built. onCreateView
 * then fills the name and description editors from those values, picks the title and the delete
 * button state, and wires focus, text and click listeners from sibling classes that read and write
 * this fragment's package fields. ClickHandler sends create, update or delete requests through
 * collService. Their replies reach handleMessage through the fragment's handler, which either
 * returns a result to the activity and closes it or shows a failure popup.
 */
package com.baidu.wuse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.loader.CollectionRequest;
import com.baidu.wuse.protocol.api.ProtocolResponse;

/**
 * 新建或编辑收藏夹页面
 */
public final class AddCollFragment extends BaseFragment {
    
    
    /**
     * Holds "add_coll" for a new collection; any other value means editing. A null value is turned
     * into "add_coll" in onCreateView.
     */
    String strType;
    String collId;
    String collName;
    String collDesc;
    
    /**
     * In edit mode, only the value "1" disables the delete button. Any other non-null value
     * enables it, and null leaves the button as the layout made it.
     */
    private String editable;
    ////////////// 控件 //////////////
    private ImageView backButton;
    private TextView completeButton;
    private TextView titleText;
    
    EditText nameEdit;
    EditText descEdit;
    private Button deleteButton;
    
    ////////////// 数据服务 //////////////
    CollectionRequest collService;
    
    ////////////////////////////////////////// 可访问成员变量和方法 //////////////////////////////////////////
    /** 控制完成按钮 */
    void setCompleteEnabled(boolean enabled) {
        // An enabled button shows black text and a disabled one shows grey, so the button's look
        // tracks whether a non-empty name exists.
        if(enabled) {
            completeButton.setEnabled(true);
            completeButton.setTextColor(Color.BLACK);
        } else {
            completeButton.setEnabled(false);
            completeButton.setTextColor(0xFF919191);
        }
    }
    
	@Override
	public void handleMessage(Message msg) {
		// Replies from collService arrive here. Each success closes the activity with a result
		// Intent whose is_delete extra tells the caller which kind of change happened.
		switch(msg.what) {
		case 29001:
		case 29005:
			// collName and collDesc hold what ClickHandler read from the editors before it sent
			// the request, so the caller receives the saved values.
			Intent data = new Intent();
			data.putExtra("is_delete", false);
			data.putExtra("coll_name", collName);
            data.putExtra("coll_desc", collDesc);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			break;
		case 29002:
			Intent deleteData = new Intent();
			deleteData.putExtra("is_delete", true);
			getActivity().setResult(Activity.RESULT_OK, deleteData);
			getActivity().finish();
			break;
		case 29003:
		case 29006:
			// A failure reply carries a ProtocolResponse. Error code 1222 selects netnotconnect,
			// -2 selects hasexist, and any other code keeps operationfail.
			ProtocolResponse errorResp = (ProtocolResponse)msg.obj;
			int messageRes = R.string.operationfail;
			if (errorResp.errorCode == 1222) {
				messageRes = R.string.netnotconnect;
			} else if (errorResp.errorCode == -2) {
				messageRes = R.string.hasexist;
			}
			// The popup needs the activity, so it is skipped once the fragment is detached.
			if (getActivity() != null) {
				new TimedPopupBuilder(getActivity()).showFail(messageRes);
			}
			break;
		// Closes the screen with RESULT_CANCELED and no data, as cancelAndFinish does.
		case 29004:
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Must be called before onCreateView, which reads these fields when it first builds the view.
	 * Later calls do not refresh the editors or the title.
	 */
	public void setCollInfo(String type, String id, String name, String desc, String editable) {
		this.strType = type;
		this.collId = id;
		this.collName = name;
		this.collDesc = desc;
		this.editable = editable;
	}
    
    ////////////////////////////////////////// 私有成员变量和方法 //////////////////////////////////////////
    int maxLength = 0;
    /**
     * The editor whose selection NameLengthWatcher reads when it trims over-long input.
     */
    EditText focusedEdit;
    
    /**
     * 输入框焦点（点击监听）
     */
    private View.OnFocusChangeListener focusListener = new CollFocusListener(this);
    /**
     * 添加输入框监听
     */
    private TextWatcher textWatcher = new NameLengthWatcher(this);
    /**
     * 按钮相应
     */
	private View.OnClickListener clickListener = new ClickHandler(this);
    /**
     * 取消并关闭页面
     */
    public void cancelAndFinish() {
		getActivity().setResult(Activity.RESULT_CANCELED);
		getActivity().finish();
    }
    
    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
    	// Hides the keyboard using the decor view's window token, so it works whichever editor has
    	// focus.
    	InputMethodManager inputMthdManager = (InputMethodManager) this.getActivity().getSystemService(
        	    Context.INPUT_METHOD_SERVICE);
        if (inputMthdManager != null) {
		inputMthdManager.hideSoftInputFromWindow(this.getActivity().getWindow().getDecorView().getWindowToken(), 0);
		}
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    
    ////////////////////////////////////////// 可重写父类函数 //////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		      
        super.onActivityCreated(savedInstanceState);

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
        // The view is built only on the first call that has a container. Later calls reuse
        // contentView, so listeners and texts are not set twice.
        if (container != null) {	
            if (contentView == null) {	
            	
            	// Replies to the collection requests are posted to this fragment's handler and
            	// handled in handleMessage.
            	collService = new CollectionRequest(context,handler);
            	contentView = (ViewGroup) inflater.inflate(R.layout.person_add_coll_layout, null);
        		
        		titleText = (TextView) contentView.findViewById(R.id.addcoll_title_text);
        		backButton = (ImageView) contentView.findViewById(R.id.addcoll_detail_back);
        		completeButton = (TextView) contentView.findViewById(R.id.addcoll_complete_btn);
        		deleteButton = (Button) contentView.findViewById(R.id.edit_del_btn);
        		// 名字输入框
        		nameEdit = (EditText) contentView.findViewById(R.id.addcoll_name_editbox);
        		// The complete button starts enabled only when a name was passed in. For example,
        		// editing a collection named "Shoes" starts enabled, while a new collection with a
        		// null name starts disabled.
        		setCompleteEnabled(collName != null && !NullCheck.isNullOrEmpty(collName));
        		nameEdit.setText(collName);
        		// Matches the values CollFocusListener sets for the name editor, so
        		// NameLengthWatcher works before any focus change is seen.
        		focusedEdit = nameEdit;
        		maxLength = 20;
        		// 简介输入框
        		descEdit = (EditText) contentView.findViewById(R.id.addcoll_description_editbox);
        		descEdit.setText(collDesc);
        		// 绑定监听器
        		nameEdit.setOnFocusChangeListener(focusListener);
        		descEdit.setOnFocusChangeListener(focusListener);
        		// Focused once the listener is attached, so it keeps the hint to restore.
        		nameEdit.requestFocus();
        		// One watcher serves both editors and tells them apart through focusedEdit and
        		// maxLength.
        		nameEdit.addTextChangedListener(textWatcher);
        		descEdit.addTextChangedListener(textWatcher);
        		backButton.setOnClickListener(clickListener);
        		completeButton.setOnClickListener(clickListener);
        		deleteButton.setOnClickListener(clickListener);
        		// A tap on the background goes to ClickHandler, which hides the keyboard.
        		contentView.findViewById(R.id.addcoll_all_layout).setOnClickListener(clickListener);
        		
            	if (strType == null) {
            		strType = "add_coll";
            		Log.d("PersonAddCollFragment", "SPY mStrType = null");
            	}
            	if ("add_coll".equals(strType)) {
            		titleText.setText(R.string.newcoll);
            		deleteButton.setVisibility(View.GONE);
            	} else {
            		titleText.setText(R.string.editcoll);
            		deleteButton.setVisibility(View.VISIBLE);
					if (editable != null) {
						if (editable.equals("1")) {
							deleteButton.setEnabled(false);
							deleteButton.setTextColor(0xFF919191);
						} else {
							deleteButton.setEnabled(true);
							deleteButton.setTextColor(0xFF212121);
						}
					}
            	}
            }
            
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Without a container no view is created, and none of the fields above are set.
        return null;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////
}
