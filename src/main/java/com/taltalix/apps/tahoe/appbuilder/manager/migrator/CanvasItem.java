/*
 * Carries the attributes of one canvas item as strings, one private field with a getter and setter
 * each, and no other logic. The class is abstract, so only subclasses are created; each value
 * stays null until its setter runs, and nothing is parsed or checked, so a number, colour or flag
 * comes back exactly as it was stored.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * The attributes that every migration bean of a canvas item (Label, TextField, CheckBox, Button,
 * ListOfValues) holds, read from the IM_PROG_* tables and written out as XML attributes by ConversionEngine.
 */
public abstract class CanvasItem {

	/**
	 * Every field starts null, and subclasses reach them only through the accessors because they
	 * are private.
	 */
	private String id;
	/**
	 * Positions and sizes are text, not numbers, so an empty or non-numeric value passes through
	 * unchanged.
	 */
	private String left;
	private String top;
	private String width;
	private String height;
	private String back_ground;
	private String fore_ground;
	private String caption;
	private String value;
	/**
	 * enabled and visible are also text rather than booleans, kept as given.
	 */
	private String enabled;
	private String visible;
	private String font;
	private String font_size;
	private String font_color;
	private String font_style;
	private String on_click;
	private String style;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * The accessor names keep the field's underscore, so the bean property is back_ground, not
	 * backGround; lookups of properties by name must use that spelling.
	 */
	public String getBack_ground() {
		return back_ground;
	}

	public void setBack_ground(String back_ground) {
		this.back_ground = back_ground;
	}

	public String getFore_ground() {
		return fore_ground;
	}

	public void setFore_ground(String fore_ground) {
		this.fore_ground = fore_ground;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getFont_size() {
		return font_size;
	}

	public void setFont_size(String font_size) {
		this.font_size = font_size;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getFont_style() {
		return font_style;
	}

	public void setFont_style(String font_style) {
		this.font_style = font_style;
	}

	public String getOn_click() {
		return on_click;
	}

	public void setOn_click(String on_click) {
		this.on_click = on_click;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
