// Stands in for the CyberCloud SDK's device input message.
package CyberCloud.Sdk.Vo;

public class DIYDevInputMsg {
}
