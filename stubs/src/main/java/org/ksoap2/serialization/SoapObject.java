// Stand-in for the ksoap2 library's SoapObject: a SOAP tree node with ordered attributes and properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> attributeNames = new ArrayList<>();
    private final List<String> attributeValues = new ArrayList<>();
    private final List<String> propertyNames = new ArrayList<>();
    private final List<Object> propertyValues = new ArrayList<>();

    public SoapObject() {
        this(null, null);
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        if (value instanceof SoapObject) {
            propertyValues.add(value);
        } else {
            // Values other than SoapObject are kept as their string form and null as an empty
            // string, unlike ksoap2, which keeps the value object as given.
            propertyValues.add(value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public SoapObject addAttribute(String name, Object value) {
        attributeNames.add(name);
        attributeValues.add(String.valueOf(value));
        return this;
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public Object getProperty(String name) {
        int i = propertyNames.indexOf(name);
        if (i < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(i);
    }

    public String getPropertyAsString(int index) {
        return propertyValues.get(index).toString();
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public boolean hasProperty(String name) {
        return propertyNames.contains(name);
    }

    public boolean hasAttribute(String name) {
        return attributeNames.contains(name);
    }

    public String getAttributeAsString(String name) {
        int i = attributeNames.indexOf(name);
        return i < 0 ? null : attributeValues.get(i);
    }

    public int getAttributeCount() {
        return attributeNames.size();
    }

    public String getAttributeName(int index) {
        return attributeNames.get(index);
    }
}
