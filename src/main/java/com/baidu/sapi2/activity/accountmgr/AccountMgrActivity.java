/*
 * Lists the stored login accounts, lets the user switch the active account by tapping a row, and
 * in edit mode lets them unbind an account. The list is rebuilt from SapiAccountManager whenever
 * the screen resumes, and the title bar's right button toggles the adapter between view and edit
 * mode. Tapping the list footer opens LoginActivity to add an account.
 */
package com.baidu.sapi2.activity.accountmgr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.List;

public class AccountMgrActivity extends TitleActivity {
  AccountListAdapter adapter;
  /**
   * Last item passed to the unbind callback.
   */
  AccountListItem unbindAccount;

  private boolean editing = false;

  private void initList() {
    ListView list = (ListView) findViewById(R.id.account_list);

    View footer =
        getLayoutInflater().inflate(R.layout.layout_sapi_list_footer_account, null);
    // The footer comes after all adapter items, so its position equals adapter.getCount() in the
    // click handler.
    list.addFooterView(footer);

    adapter = new AccountListAdapter(this, R.layout.layout_sapi_list_item_account);
    list.setAdapter(adapter);
    adapter.setUnbindBtnClickListener(new AccountListAdapter.UnbindBtnClickListener() {
      @Override
      public void onUnbind(int position) {
        // The item leaves the adapter before its account is dropped from the manager; if it was
        // current and others remain, the first remaining item becomes current, e.g. unbinding the
        // current account at row 0 of three switches to the former row 1.
        unbindAccount = adapter.getItem(position);
        adapter.remove(unbindAccount);
        SapiAccountManager.getInstance().removeLoginAccount(unbindAccount.getAccount());
        if (unbindAccount.isCurAccount() && adapter.getCount() > 0) { // 切换到另一个账户
          switchAccount(adapter.getItem(0));
        }
      }
    });
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With two accounts, rows 0 and 1 are accounts and position 2 is the footer.
        if (position == adapter.getCount()) {// 点击添加账号
          startActivity(new Intent(AccountMgrActivity.this, LoginActivity.class));
        } else {
          final AccountListItem item = adapter.getItem(position);
          // Switching happens only in view mode and only for a non-current account; in edit mode
          // taps on rows do nothing.
          if (!item.isCurAccount() && adapter.getMode() == AccountListAdapter.MODE_VIEW) {
            switchAccount(item);
          }
        }
      }
    });

    refreshList();
  }

  /**
   * Rebuilds from the manager's stored accounts, all collapsed, flagging as current the one whose
   * uid matches the session's; with no session, none is flagged.
   */
  private void refreshList() {
    adapter.clear();

    List<SapiAccount> list = SapiAccountManager.getInstance().getLoginAccounts();
    for (SapiAccount account : list) {
      boolean isCurAccount = false;
      if (SapiAccountManager.getInstance().getSession() != null
          && account.uid.equals(SapiAccountManager.getInstance().getSession().uid)) {
        isCurAccount = true;
      }

      adapter.add(new AccountListItem(account, true, isCurAccount));
    }
  }

  final void switchAccount(AccountListItem item) {
    // Flags are updated and the list redrawn before the manager is asked to validate the chosen
    // account.
    adapter.setCurAccount(item);
    adapter.notifyDataSetChanged();
    
    SapiAccountManager.getInstance().validate(item.getAccount());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sapi_account_mgr);
    setupViews();
  }

  @Override
  protected void onLeftBtnClick() {
    super.onLeftBtnClick();
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rebuilding here picks up account changes made elsewhere, such as after returning from
    // LoginActivity.
    refreshList();
  }

  @Override
  protected void onRightBtnClick() {
    super.onRightBtnClick();
    // The button label names the action the next press will perform.
    editing = !editing;
    if (editing) {
      mRightBtn.setText(R.string.sapi_account_mgr_finish_btn_label);
      adapter.setMode(AccountListAdapter.MODE_EDIT);
    } else {
      mRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
      adapter.setMode(AccountListAdapter.MODE_VIEW);
    }
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    setBtnVisibility(View.VISIBLE, View.VISIBLE);
    setTitleText(R.string.sapi_account_mgr_title_label);
    mRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
    initList();
  }
}
