package com.zenvobex.nx.water.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvobex.nx.water.R;

import java.util.Calendar;

/**
 * Dialog for picking a time. Type 4, the only one the app asks for, picks a year and a month and
 * hands it on as "yyyy-MM". It offers years around the current one; callers refuse months after the
 * current month themselves.
 */
public class DateDialog extends Dialog implements View.OnClickListener {

    private String title;
    private InterfaceDateDialog interfaceDateDialog;
    private NumberPicker npYear;
    private NumberPicker npMonth;

    public DateDialog(Context context, String title, int type, InterfaceDateDialog interfaceDateDialog) {
        super(context);
        this.title = title;
        this.interfaceDateDialog = interfaceDateDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        ((TextView) findViewById(R.id.tv_date_title)).setText(title);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        npYear = (NumberPicker) findViewById(R.id.np_year);
        npYear.setMinValue(year - 20);
        npYear.setMaxValue(year + 5);
        npYear.setValue(year);
        npYear.setWrapSelectorWheel(false);
        npMonth = (NumberPicker) findViewById(R.id.np_month);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        findViewById(R.id.tv_date_ok).setOnClickListener(this);
        findViewById(R.id.tv_date_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_ok) {
            int month = npMonth.getValue();
            interfaceDateDialog.getTime(npYear.getValue() + "-" + (month < 10 ? "0" + month : "" + month));
        } else {
            interfaceDateDialog.cancel();
        }
        dismiss();
    }

    public interface InterfaceDateDialog {
        /**
         * The picked time, "yyyy-MM" for type 4.
         */
        void getTime(String time);

        void cancel();
    }
}
