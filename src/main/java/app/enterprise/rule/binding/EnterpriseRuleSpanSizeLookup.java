/*
 * Grid span lookup for the enterprise rule list: the last item takes 2 spans and every other item
 * takes 1.
 */
package app.enterprise.rule.binding;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briletia.passenger.module.enterprise.main.view.EnterpriseRuleView;

import enterprise.main.rule.click.EnterpriseRuleAdapter;

public class EnterpriseRuleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final EnterpriseRuleView ruleView;

    public EnterpriseRuleSpanSizeLookup(EnterpriseRuleView ruleView) {
        this.ruleView = ruleView;
    }

    @Override
    public int getSpanSize(int position) {
        EnterpriseRuleAdapter ruleAdapter = EnterpriseRuleView.getAdapter(ruleView);

        // Until the view has an adapter, every position gets 2 spans.
        if (ruleAdapter == null) return 2;

        // With 5 items, position 4 returns 2 and position 2 returns 1.
        return position == EnterpriseRuleView.getAdapter(ruleView).getItemCount() - 1 ? 2 : 1;
    }
}
