/*
 * Copies one answer line to the system clipboard as plain text and confirms with a toast. The
 * Context comes from the holder's adapter, so owner must be built by a ChatsAdapter.
 */
package app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.apphelper.ui.toast.Toaster;

public class CopyClickListener implements View.OnClickListener {
	public final ChatsAdapter.ChatViewHolder owner;
	public final String text;

	public CopyClickListener(ChatsAdapter.ChatViewHolder owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		ClipboardManager cm = (ClipboardManager)owner.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipdata = ClipData.newPlainText("复制话术", text);
		cm.setPrimaryClip(clipdata);
		Toaster.show("复制话术成功!");
	}
}
