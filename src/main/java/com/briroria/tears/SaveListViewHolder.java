/*
 * Holder that keeps a saved-game row's view plus a reference to its adapter; all binding is done
 * in the adapter.
 */
package com.briroria.tears;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 저장 데이터를 표시하는 홀더
 */
class SaveListViewHolder extends RecyclerView.ViewHolder {
	final SaveListAdapter adapter;
	SaveListViewHolder(SaveListAdapter _adapter, View itemView) {
		super(itemView);
		adapter = _adapter;
	}
}
