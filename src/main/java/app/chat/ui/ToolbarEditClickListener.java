/*
 * Shows a dialog that edits the toolbar's nickname and badge number. The dialog is built on the
 * first click and kept in the activity's toolbarEditDialog field, so later clicks reuse it.
 * Confirming sets the nickname view and saves the nickname into currentChat when there is one. It
 * then either hides the badge, or shows a number capped at 999+ and stores it in preferences under
 * toolbar_number.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.chat.res.LayoutRes;
import app.chat.res.ViewIds;
import app.chat.db.ChatListDao;
import app.prefs.PreferenceUtil;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

/**
 * 工具栏编辑点击监听器
 */
public class ToolbarEditClickListener implements View.OnClickListener {
    public final ChatSpoofActivity spoofActivity;

    public ToolbarEditClickListener(ChatSpoofActivity activity) {
        spoofActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The prefill below runs only when the dialog is first built, so later opens show whatever
        // the fields last held rather than reloading currentChat or preferences.
        if (spoofActivity.toolbarEditDialog == null) {
            // Inflated with a null parent, since the dialog supplies the container through
            // setView.
            View dialogView = ((LayoutInflater) spoofActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.chat_dialog_wx_toolbar_edit, null, false);
            final EditText nicknameEdit = dialogView.findViewById(ViewIds.et_nickname);
            final EditText messageNumberEdit = dialogView.findViewById(ViewIds.et_message_number);

            spoofActivity.toolbarEditDialog = new AlertDialog.Builder(spoofActivity)
                    .setTitle("编辑昵称和消息数量")
                    .setIcon(android.R.drawable.sym_def_app_icon)
                    .setView(dialogView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String inputNickname = nicknameEdit.getText().toString();
                            // An empty number hides the badge without touching toolbar_number, so
                            // a dialog built later still prefills the old stored value.
                            String inputNumber = messageNumberEdit.getText().toString();

                            // 保存昵称
                            spoofActivity.nicknameView.setText(inputNickname);

                            // Writes the chat back with its new nickname before the badge is
                            // handled, so the nickname is saved whether or not a number is
                            // entered. The help screen has no chat row to write.
                            if (spoofActivity.currentChat != null) {
                                spoofActivity.currentChat.nickname = inputNickname;
                                ChatListDao.getInstance(spoofActivity).insert(spoofActivity.currentChat, null);
                            }

                            // 保存消息数量
                            if (TextUtils.isEmpty(inputNumber)) {
                                // 为空则隐藏消息数量
                                spoofActivity.messageNumberView.setAlpha(0);
                            } else {
                                // 填了个数则显示出来并保存到本地
                                spoofActivity.messageNumberView.setAlpha(1);

                                // parseDouble accepts decimals, so 1000.5 and 1e4 both give 999+,
                                // while 12.5 is shown and saved as typed. Text that is not a
                                // number throws here, after the badge is made visible but before
                                // its text or the preference changes.
                                if (Double.parseDouble(inputNumber) > 999) {
                                    spoofActivity.messageNumberView.setText("999+");
                                    // The capped text is what gets stored, so a dialog built later
                                    // prefills 999+ itself.
                                    PreferenceUtil.putString(spoofActivity, "toolbar_number", "999+");
                                } else {
                                    spoofActivity.messageNumberView.setText(inputNumber);
                                    PreferenceUtil.putString(spoofActivity, "toolbar_number", inputNumber);
                                }
                            }
                            spoofActivity.toolbarEditDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();

            // 加载之前保存过的昵称和消息数量
            nicknameEdit.setText(spoofActivity.currentChat == null ? "" : spoofActivity.currentChat.nickname);
            // 520 is prefilled when no toolbar_number has been stored yet.
            String toolbarNum = PreferenceUtil.getString(spoofActivity, "toolbar_number", "520");
            messageNumberEdit.setText(toolbarNum);
        }
        spoofActivity.toolbarEditDialog.show();
    }
}
