/*
 * Lists saved AddressBean entries with name and masked phone, the full address, a default-address
 * radio button, and edit and delete buttons. Checking the radio on a non-default address calls the
 * subclass's changeMR. Delete first shows a confirmation dialog from StringUtil and calls
 * deleteAdr only from its confirm callback. Edit opens EdtAddressActivity with the bean in a
 * Bundle. The adapter never changes a bean's type itself, so the default mark shown after a reload
 * follows whatever type values the list data then holds.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.shopmall.EdtAddressActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.utils.StringUtil;

public abstract class ManageAddressAdapter extends BaseMyAdapter1<AddressBean> {

    static class ViewHolder {
        TextView tvt_name_phone, tvt_adr_detail;
        RadioButton radio_moren;
        LinearLayout btn_edt, btn_delete;
    }

    public ManageAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_manage_address, null);
            holder = new ViewHolder();
            holder.tvt_name_phone = MyViewHolder.get(convertView, R.id.tvt_name_phone);
            holder.tvt_adr_detail = MyViewHolder.get(convertView, R.id.tvt_adr_detail);
            holder.radio_moren = MyViewHolder.get(convertView, R.id.radio_moren);
            holder.btn_edt = MyViewHolder.get(convertView, R.id.btn_edt);
            holder.btn_delete = MyViewHolder.get(convertView, R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AddressBean bean = getItem(position);

        // Four spaces separate the name from the phone number, which StringUtil.getHindPhone
        // formats before display.
        holder.tvt_name_phone.setText(bean.getName() + "    " + StringUtil.getHindPhone(bean.getPhone()));

        // The address and the detailed address are joined with no separator before stringFilter
        // runs on the combined text.
        holder.tvt_adr_detail.setText(StringUtil.stringFilter(bean.getAddress()+bean.getDetailedAddress()));
        // Both branches set the state, because a recycled row would otherwise keep the checked
        // state of the address it showed before.
        if (bean.getType() == 1) {
            holder.radio_moren.setChecked(true);
        } else {
            holder.radio_moren.setChecked(false);
        }

        holder.radio_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a type 0 address reacts; tapping the current default (type 1), or any other
                // type value, does nothing.
                if (bean.getType() == 0) {
                    ((RadioButton) view).setChecked(true);
                    // The radio is checked on screen at once, but bean.getType() stays 0 until the
                    // data is reloaded, so a second tap before that calls changeMR again.
                    changeMR(bean.getId());
                }
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through the confirmation dialog; deleteAdr runs only if the user
                // confirms.
                showDeleteDialog(bean.getId());

            }
        });
        holder.btn_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // EdtAddressActivity must read the bean under "key_address_bean" from the Bundle
                // passed as the "bundle" extra.
                bundle.putSerializable("key_address_bean", bean);
                Intent intent = new Intent(context, EdtAddressActivity.class);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Wraps the id in the dialog's confirm callback, so cancelling the dialog leaves the address
     * in place.
     */
    private void showDeleteDialog(final int id) {
        StringUtil.setDialogDeleteAdr(context, new StringUtil.comFirmClick() {
            @Override
            public void onClick() {

                deleteAdr(id);
            }
        });
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Called with the id of the address the user chose as the new default.
     */
    public abstract void changeMR(int addressId);

    /**
     * Called with the id of an address only after the user confirmed the delete dialog.
     */
    public abstract void deleteAdr(int adrId);


}
