/*
 * Renders each cell as a new ImageViewer showing one image, loaded once in the constructor, with
 * the cell value's text on a white background. A null value shows an empty label.
 */
package org.dalrorel.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.dalrorel.util.ImageUtils;

public class MyComboBoxRenderer implements TableCellRenderer {
  
  String label;
  
  ImageIcon imageIcon = null;
  
  public MyComboBoxRenderer(){
    imageIcon = ImageUtils.getImageIcon("d2.gif");
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value,
					       boolean isSelected, boolean hasFocus,
					       int rowIndex, int vColIndex){
    
    if(value != null){
      label = value.toString();
    }
    else{
      label = "";
    }
    
    Image image = imageIcon.getImage();
    
    // A fresh viewer is built on every call, so nothing carries over between cells except the
    // label field, which each call overwrites.
    ImageViewer imageViewer = new ImageViewer(image);
    
    if(label !=null){
      imageViewer.setLabel(label);
    }
    else{
      imageViewer.setLabel("test");
    }
    
    imageViewer.setBackground(Color.WHITE);
    
    return imageViewer;
    }
  
}
