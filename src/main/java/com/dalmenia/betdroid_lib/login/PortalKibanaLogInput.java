/*
 * Holds ten string fields describing a logged event or error. Each field maps to a JSON key
 * through its SerializedName annotation for Gson. Plain getters and setters read and write the
 * fields with no checks, so any of them may be null. toString renders all fields in a fixed order
 * as brace-wrapped name='value' pairs and prints null fields as the text null.
 */
package com.dalmenia.betdroid_lib.login;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalKibanaLogInput
{

    /**
     * Expose only takes effect for a Gson built with excludeFieldsWithoutExposeAnnotation; then
     * only annotated fields are read and written, and all ten fields here carry it.
     */
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("sourceURL")
    private String sourceURL;
    @Expose
    @SerializedName("fileName")
    private String fileName;
    @Expose
    @SerializedName("arguments")
    private String arguments;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Distinct from stacktrace below: the two use separate JSON keys and separate accessors, so
     * each must be set on its own.
     */
    @Expose
    @SerializedName("stack")
    private String stack;
    @Expose
    @SerializedName("stacktrace")
    private String stacktrace;

    public String getArguments()
    {
        return arguments;
    }

    public String getDescription()
    {
        return description;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getMessage()
    {
        return message;
    }

    public String getName()
    {
        return name;
    }

    public String getSource()
    {
        return source;
    }

    public String getSourceURL()
    {
        return sourceURL;
    }

    public String getStack()
    {
        return stack;
    }

    public String getStacktrace()
    {
        return stacktrace;
    }

    public String getType()
    {
        return type;
    }

    public void setArguments(String arguments)
    {
        this.arguments = arguments;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setSourceURL(String sourceURL)
    {
        this.sourceURL = sourceURL;
    }

    public void setStack(String stack)
    {
        this.stack = stack;
    }

    public void setStacktrace(String stacktrace)
    {
        this.stacktrace = stacktrace;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString()
    {
        // The output is not JSON: values sit in single quotes without escaping. For example, a
        // message of it's prints as message='it's'.
        return "{" +
                "source='" + source + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", sourceURL='" + sourceURL + '\'' +
                ", fileName='" + fileName + '\'' +
                ", arguments='" + arguments + '\'' +
                ", message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", stack='" + stack + '\'' +
                ", stacktrace='" + stacktrace + '\'' +
                '}';
    }
}
