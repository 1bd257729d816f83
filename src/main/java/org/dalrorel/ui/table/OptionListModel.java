/*
 * Backs a combo box with a vector of Option entries parsed from XML. Each option element's text
 * content becomes the display text and its value attribute the value. The vector passed in is kept
 * in a field and read by getOptionAt, getOptions and removeOption. The main method prints the
 * parsed options and shows them in a combo box.
 */
package org.dalrorel.ui.table;

import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.Option;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OptionListModel extends DefaultComboBoxModel implements IOptionListModel {

    Vector<Option> options = new Vector<Option>();
    public OptionListModel(Vector<Option> options) {
        super(options);
        this.options = options;
    }

    public Option getOptionAt(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside zero to size
        // minus one.
        return options.elementAt(index);
    }

    public Enumeration<Option> getOptions() {
        return options.elements();
    }

    public Option[] getOptionsForText(String text) {
        return null;
    }

    public Option[] getOptionsForValue(String value) {
        return null;
    }

    /**
     * Listeners are notified and the selection is cleared, so an open combo box is repainted.
     */
    public void removeAll() {
        removeAllElements();
    }

    public void removeOption(Option option) {
        // Vector.remove drops only the first entry equal to the given option, judged by Option's
        // equals; a missing option changes nothing.
        options.remove(option);
        // The change event spans the whole remaining list. With three options left that is indices
        // 0 to 2; with none left the range is 0 to -1.
        fireContentsChanged(this, 0, options.size()-1);
    }

    public static OptionListModel parse(String xml) {
        Vector<Option> options = new Vector<Option>();
        Element optionsElement = XUtils.getRootElementFromString(xml);
        // getElementsByTagName searches all descendants, so option elements nested at any depth
        // under the root are collected in document order.
        NodeList optionElementList = optionsElement.getElementsByTagName("option");
        for (int i=0; i< optionElementList.getLength(); i++) {
            Element optionElement = (Element)optionElementList.item(i);
            Option option = new Option();
            option.setText(optionElement.getTextContent());
            option.setValue(optionElement.getAttribute("value"));
            options.addElement(option);
        }

        return new OptionListModel(options);
    }

    public static void main(String args[]) {
        OptionListModel model = parse(FileSystem.getFileAsString("c:\\temp\\option-list.xml"));
        Enumeration<Option> options = model.getOptions();
        while (options.hasMoreElements()) {
            Option option = options.nextElement();
            System.out.println("OptionListModel.main() --- ["+option.getValue()+"("+option.getText()+")]");
        }

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(300, 300);
        frame.getContentPane().setLayout(new FlowLayout());

        JComboBox comboBox = new JComboBox(model);
        frame.getContentPane().add(comboBox);

        frame.setVisible(true);

    }
}
