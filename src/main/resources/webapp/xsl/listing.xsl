<?xml version="1.0" encoding="UTF-8"?>
<!-- A listing as ListingPageRenderer stores it: the search form of its header, the rows of its
     listing, and a form per page button of its footer that asks for that page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:import href="page.xsl"/>
<xsl:output method="html"/>

<xsl:variable name="hidden" select="/form/header/fieldgroups/fieldgroup[@id = 'fieldgroup1']/hidden"/>
<xsl:variable name="lov" select="$hidden[@id = 'lov']/@value = 'true'"/>

<xsl:template match="/form">
	<html>
	<head><title><xsl:value-of select="@caption"/></title></head>
	<body>
	<h1><xsl:value-of select="@caption"/></h1>
	<form method="post" action="{@action}">
		<xsl:apply-templates select="header/fieldgroups/fieldgroup[@id = 'fieldgroup0']/*"/>
		<xsl:apply-templates select="$hidden[@id != 'searchValue' and @id != 'searchByType' and @id != 'pageindex']"/>
		<input type="hidden" name="pageindex" value="1"/>
		<input type="hidden" name="ksize" value="{$hidden[@id = 'pagesize']/@value}"/>
	</form>
	<table border="1">
		<xsl:apply-templates select="listing/*"/>
	</table>
	<xsl:apply-templates select="footer//button"/>
	<xsl:apply-templates select="anchor"/>
	</body>
	</html>
</xsl:template>

<xsl:template match="titles">
	<tr>
		<xsl:for-each select="title[not($lov and (@id = 'editTitle' or @id = 'deleteTitle'))]">
			<th><xsl:value-of select="@value"/></th>
		</xsl:for-each>
	</tr>
</xsl:template>

<xsl:template match="row">
	<tr id="{@id}">
		<xsl:for-each select="*[not(self::anchor)]">
			<td><xsl:apply-templates select="."/></td>
		</xsl:for-each>
		<!-- the renderer's EDIT anchor (action DBEdit, which has no adapter) is replaced by its DELETE
		     anchor of the same id: the EDIT cell opens the edit page that FormDataSource fills -->
		<xsl:if test="not($lov)">
			<td><a href="views/page?xml={$hidden[@id = 'edit']/@value}&amp;mode=edit&amp;table={$hidden[@id = 'table']/@value}&amp;primarykeyfield1.name={$hidden[@id = 'primarykeycolumnname']/@value}&amp;primarykeyfield1.value={anchor/@id}">EDIT</a></td>
			<td><xsl:apply-templates select="anchor"/></td>
		</xsl:if>
	</tr>
</xsl:template>

<xsl:template match="row/anchor">
	<a href="{@href}"><xsl:value-of select="@value"/></a>
</xsl:template>

<xsl:template match="footer//button">
	<xsl:variable name="index" select="$hidden[@id = 'pageindex']/@value"/>
	<xsl:if test="(@id = 'nextPage') or (@id = 'prevPage' and $index &gt; 1)">
		<form method="post" action="{/form/@action}">
			<xsl:apply-templates select="$hidden[@id != 'pageindex']"/>
			<input type="hidden" name="searchBy" value="{$hidden[@id = 'searchByType']/@value}"/>
			<input type="hidden" name="ksize" value="{$hidden[@id = 'pagesize']/@value}"/>
			<input type="hidden" name="pageindex" value="{$index + (number(@id = 'nextPage') * 2) - 1}"/>
			<input type="submit" name="{@id}" value="{@caption}"/>
		</form>
	</xsl:if>
</xsl:template>

</xsl:stylesheet>
