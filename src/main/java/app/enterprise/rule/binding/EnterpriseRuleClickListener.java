/*
 * Rule-selection listener for EnterpriseRuleAdapter that holds the EnterpriseRuleView it serves,
 * in a final field set by the constructor.
 */
package app.enterprise.rule.binding;

import com.briletia.passenger.module.enterprise.main.view.EnterpriseRuleView;

import enterprise.main.rule.click.EnterpriseRuleAdapter;

public final class EnterpriseRuleClickListener implements EnterpriseRuleAdapter.RuleSelectListener {
    public final EnterpriseRuleView ruleView;

    public EnterpriseRuleClickListener(EnterpriseRuleView ruleView) {
        this.ruleView = ruleView;
    }
}
