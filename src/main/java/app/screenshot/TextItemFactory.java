/*
 * Turns a list of strings into views. getView inflates the given layout and puts the string at
 * that position into its tv_content text view, and getCount gives the list size.
 */
package app.screenshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.tosdk.R;

import java.util.List;

public class TextItemFactory {
    private List<String> items;
    private int layoutId;

    public TextItemFactory(List<String> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int position, Context context, ViewGroup viewGroup) {
        // Inflates with a null parent, so every call makes a new view and the root's layout
        // attributes are dropped.
        View inflate = LayoutInflater.from(context).inflate(this.layoutId, null);
        new TextHolder(inflate).textView.setText(this.items.get(position));
        return inflate;
    }

    class TextHolder {
        TextView textView;

        TextHolder(View view) {
            this.textView = view.findViewById(R.id.tv_content);
        }
    }
}
