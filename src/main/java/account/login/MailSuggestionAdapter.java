/*
 * Suggests complete mail addresses for a typed account name. getFilter hands the framework a
 * single MailFilter. Its performFiltering builds name@domain strings from the typed text on a
 * worker thread. publishResults then swaps them into items, which getCount, getItem and getView
 * read. The suffix list is kept as given and read again on each filtering, while items is replaced
 * whole each time rather than edited.
 */
package account.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down for the mail account field: completes the typed name with each mail domain whose
 * start matches what is typed after '@'. Domains may be given with or without the leading '@';
 * empty ones are skipped.
 */
public class MailSuggestionAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<String> mailSuffixes;
    private List<String> items = new ArrayList<>();
    private Filter filter;

    public MailSuggestionAdapter(Context context, List<String> mailSuffixes) {
        this.context = context;
        this.mailSuffixes = mailSuffixes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is offered. The cast below relies on
            // this framework layout having a TextView as its root.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new MailFilter();
        }
        return filter;
    }

    private class MailFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> result = new ArrayList<>();
            if (constraint != null) {
                String input = constraint.toString();
                // The first '@' splits the text, so "a@b@c" gives the name "a" and the typed
                // domain "b@c".
                int at = input.indexOf('@');
                String name = at < 0 ? input : input.substring(0, at);
                String typedDomain = at < 0 ? "" : input.substring(at + 1);
                // Text that starts with '@', or is empty, has no name and gets no suggestions.
                if (name.length() > 0) {
                    for (String suffix : mailSuffixes) {
                        String domain = suffix.startsWith("@") ? suffix.substring(1) : suffix;
                        if (domain.length() > 0 && domain.startsWith(typedDomain)) {
                            result.add(name + "@" + domain);
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
