/*
 * Extends a Swing combo box model with access to Option entries by position, by value or by
 * display text. It also removes a single option or all of them.
 */
package org.dalrorel.ui.table;

import java.util.Enumeration;

import javax.swing.ComboBoxModel;

import org.dalrorel.ui.Option;

public interface IOptionListModel extends ComboBoxModel {

    public Enumeration<Option> getOptions();
    public Option getOptionAt(int index);
    public Option[] getOptionsForValue(String value);
    public Option[] getOptionsForText(String text);
    public void removeAll();

    public void removeOption(Option option);

}
