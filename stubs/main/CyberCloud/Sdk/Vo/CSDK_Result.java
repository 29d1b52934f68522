// Stands in for the CyberCloud SDK's result value.
package CyberCloud.Sdk.Vo;

public class CSDK_Result {
}
