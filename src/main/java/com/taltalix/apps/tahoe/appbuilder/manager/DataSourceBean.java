/*
 * Holds the settings of one Oracle thin data source read from the properties file at the given
 * path. The constructor loads them at once, splitting database.url into host, port and sid and
 * turning each missing value into an empty string. store sets name, user, password, a URL rebuilt
 * by getDatabaseUrl and the driver class on a DProperties for the same path.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import org.dalrorel.util.DProperties;

public class DataSourceBean {
    /**
     * Kept so store addresses the same properties file the constructor read.
     */
    String dataSourcePath = null;

    String dataSourceName = null;
    String hostName = null;
    String port = null;
    String sid = null;
    String userName = null;
    String password = null;

    public DataSourceBean(String path) {
        dataSourcePath = path;

        DProperties dataSourceProperties = new DProperties(path);
        loadDataSource(dataSourceProperties);
    }

    public void loadDataSource(DProperties dataSourceProperties) {
        String databaseUrl = dataSourceProperties.getProperty("database.url");

        // A null or blank URL leaves host, port and sid as empty strings rather than null.
        if ((databaseUrl == null) || (databaseUrl.trim().equals(""))) {
            setHostName("");
            setPort("");
            setSid("");
        } else {
            // url has the form jdbc:oracle:thin:@host:port:sid
            String[] urlData = databaseUrl.split(":");
            setHostName(urlData[3].substring(1, urlData[3].length()));
            setPort(urlData[4]);
            setSid(urlData[5]);
        }

        // Each missing key becomes an empty string, so after loading no getter returns null.
        if (dataSourceProperties.getProperty("database.username") != null) {
            setUserName(dataSourceProperties.getProperty("database.username"));
        } else {
            setUserName("");
        }

        if (dataSourceProperties.getProperty("database.password") != null) {
            setPassword(dataSourceProperties.getProperty("database.password"));
        } else {
            setPassword("");
        }

        if (dataSourceProperties.getProperty("database.name") != null) {
            setDataSourceName(dataSourceProperties.getProperty("database.name"));
        } else {
            setDataSourceName("");
        }

    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The URL is rebuilt from the current host, port and sid, not copied from the loaded text.
     */
    public void store() {
        DProperties dataSourceProperties = new DProperties(dataSourcePath);
        dataSourceProperties.setProperty("database.name", getDataSourceName());
        dataSourceProperties.setProperty("database.username", getUserName());
        dataSourceProperties.setProperty("database.password", getPassword());
        dataSourceProperties.setProperty("database.url", getDatabaseUrl());
        dataSourceProperties.setProperty("database.name", getDataSourceName());
        dataSourceProperties.setProperty("database.name", getDataSourceName());
        dataSourceProperties.setProperty("driver.class", "oracle.jdbc.driver.OracleDriver");
    }

    String getDatabaseUrl() {
        return "jdbc:oracle:thin:@" + getHostName() + ":" + getPort() + ":" +
        getSid();
    }
}
