/*
 * Array adapter for the choose-list dialog: each string gets a row, and the row at
 * selectedPosition gets the selected image as its checkbox background.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanrovan.android.bbs.gaia.R;

/**
 * 单选子项适配器.
 */
public class SingleChoiceAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layoutRes;
    private int selectedPosition;

    public SingleChoiceAdapter(Context context, int layoutRes,
                               String[] items, int selectedPosition) {
        super(context, layoutRes, items);
        this.context = context;
        this.layoutRes = layoutRes;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout params of the item layout's root are
            // not applied.
            view = inflater.inflate(layoutRes, null);
        }

        String item = getItem(position);
        if (item != null) {
            TextView textView = view.findViewById(R.id.tv_item_dialog);
            textView.setText(item);
        }

        CheckBox checkBox = view.findViewById(R.id.checkbox);
        // A negative position, as ChooseListDialog passes by default, sets no checkbox background
        // at all, so each row keeps its inflated background.
        if (selectedPosition >= 0) {
            // Both branches set the background, so a recycled row never keeps a stale selection
            // mark.
            if (selectedPosition == position) {
                checkBox.setBackgroundResource(R.mipmap.p_pic_item_selected);
            } else {
                checkBox.setBackgroundResource(R.color.p_color_transparent);
            }
        }
        return view;
    }
}
