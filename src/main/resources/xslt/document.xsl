<?xml version="1.0" encoding="UTF-8"?>
<!-- HTML preview of a form saved by the GUI designer: each component at its left/top/width/height. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>

	<xsl:template match="/form">
		<html>
			<head><title><xsl:value-of select="@id"/></title></head>
			<body>
				<form id="{@id}" style="position:relative;width:{@width}px;height:{@height}px">
					<xsl:apply-templates select="*"/>
				</form>
			</body>
		</html>
	</xsl:template>

	<xsl:template name="position">position:absolute;left:<xsl:value-of select="@left"/>px;top:<xsl:value-of select="@top"/>px;width:<xsl:value-of select="@width"/>px;height:<xsl:value-of select="@height"/>px</xsl:template>

	<xsl:template match="button|stackedcanvas">
		<input type="button" id="{@id}" value="{@value}"><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute></input>
	</xsl:template>

	<xsl:template match="label">
		<span id="{@id}"><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute><xsl:value-of select="@caption"/></span>
	</xsl:template>

	<xsl:template match="textfield">
		<input type="text" id="{@id}" name="{@id}" value="{@value}"><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute></input>
	</xsl:template>

	<xsl:template match="hidden">
		<input type="hidden" id="{@id}" name="{@id}" value="{@value}"/>
	</xsl:template>

	<xsl:template match="checkbox|radiobutton">
		<span><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute>
			<input type="{local-name()}" id="{@id}" name="{@id}"/><xsl:value-of select="@caption|self::radiobutton/@value"/>
		</span>
	</xsl:template>

	<xsl:template match="combobox">
		<select id="{@id}" name="{@id}"><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute>
			<xsl:for-each select="option"><option value="{@value}"><xsl:value-of select="@text"/></option></xsl:for-each>
		</select>
	</xsl:template>

	<xsl:template match="boilerplatetextfield|datefield|boilerplatecombobox">
		<span><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute>
			<label for="{@id}"><xsl:value-of select="@caption"/></label>
			<xsl:choose>
				<xsl:when test="self::boilerplatecombobox"><select id="{@id}" name="{@id}"/></xsl:when>
				<xsl:otherwise><input type="text" id="{@id}" name="{@id}"/></xsl:otherwise>
			</xsl:choose>
		</span>
	</xsl:template>

	<xsl:template match="grid">
		<table id="{@id}" border="1"><xsl:attribute name="style"><xsl:call-template name="position"/></xsl:attribute><tr><td/></tr></table>
	</xsl:template>

	<xsl:template match="tabset|toolbar">
		<div id="{@id}"><xsl:attribute name="style"><xsl:call-template name="position"/>;border:1px solid gray</xsl:attribute></div>
	</xsl:template>

	<xsl:template match="*"/>
</xsl:stylesheet>
